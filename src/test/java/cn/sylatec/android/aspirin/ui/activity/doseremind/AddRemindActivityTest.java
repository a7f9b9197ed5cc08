/*
 * Tests the medication reminder flow. Filling the patient and drug fields and pressing home saves
 * a reminder, starts the reminder service and lists the reminder on the reminder list. Every test
 * begins by deleting all stored reminders, so counts and request codes start from a known state.
 * Further tests run the started services to check the daily alarms and the notification an alarm
 * raises, reject entries missing a patient or a drug, edit a saved reminder in place, and spread
 * picked doses across the day.
 */
package cn.sylatec.android.aspirin.ui.activity.doseremind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.dao.bean.Warn;
import cn.sylatec.android.aspirin.common.dao.medicationremind.MedicationRemindDBManager;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.android.aspirin.ui.service.WarnReceiver;
import cn.sylatec.android.aspirin.ui.service.WarnService;

/** APPUI-28 (G2): a reminder added on the reminder screen is stored, scheduled and listed. */
@RunWith(RobolectricTestRunner.class)
public class AddRemindActivityTest {

    private Application app;
    private MedicationRemindDBManager store;

    @Before
    public void emptyStore() {
        app = RuntimeEnvironment.getApplication();
        // The store is reached through getInstance. Each saved reminder is then deleted by its
        // drug name, the key deleteRemind takes.
        store = MedicationRemindDBManager.getInstance(app);
        for (Warn saved : store.getRemindList()) {
            store.deleteRemind(saved.drugName);
        }
    }

    /**
     * The screen saves on the home action. The helper fills both fields, sends android.R.id.home
     * to onOptionsItemSelected, and returns the same activity so a test can keep using it.
     */
    private static AddRemindActivity save(AddRemindActivity activity, String patient, String drug) {
        ((EditText) activity.findViewById(R.id.patient_edit)).setText(patient);
        ((EditText) activity.findViewById(R.id.drug_edit)).setText(drug);
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        return activity;
    }

    @Test
    public void addedReminderIsStoredScheduledAndListed() throws Exception {
        AddRemindActivity activity = Robolectric.buildActivity(AddRemindActivity.class).setup().get();
        save(activity, "张三", "阿司匹林肠溶片");

        List<Warn> stored = store.getRemindList();
        assertEquals(1, stored.size());
        Warn warn = stored.get(0);
        assertEquals("张三", warn.person);
        // No picker was used, so these are the defaults: repeat 1, one dose at 08:00, with warning
        // on.
        assertEquals("1", warn.repeat);
        assertEquals("1", warn.times);
        assertEquals("08:00", warn.timeList.get(0));
        assertEquals(1, warn.isWarn);
        // The first reminder gets request code 1, and that code serves as its alarm id.
        assertEquals(1, warn.requestCode);
        assertTrue(activity.isFinishing());
        Intent service;
        // Other services may be started first, so the queue is read until the WarnService start
        // appears. If none is there, getNextStartedService returns null and the loop ends the test
        // with an exception.
        do {
            service = shadowOf(app).getNextStartedService();
        } while (!service.getComponent().getClassName().endsWith(".WarnService"));
        // The reminder reaches the service as a Parcelable under the key warn.
        assertEquals("阿司匹林肠溶片", ((Warn) service.getParcelableExtra("warn")).drugName);

        DrugRemindActivity list = Robolectric.buildActivity(DrugRemindActivity.class).setup().get();
        // The list row joins the patient and the drug with a full-width colon.
        assertTrue(OldScreens.waitForText(list, "张三：阿司匹林肠溶片"));
    }

    @Test
    public void savedRemindersRingAtEachTimeSlot() throws Exception {
        save(Robolectric.buildActivity(AddRemindActivity.class).setup().get(), "张三", "布洛芬");
        AddRemindActivity second = Robolectric.buildActivity(AddRemindActivity.class).setup().get();
        // The times dialog is created and shown directly instead of through the screen's button.
        cn.sylatec.android.aspirin.ui.fragment.ImageLoadCallback picker = new cn.sylatec.android.aspirin.ui.fragment.ImageLoadCallback();
        picker.show(second.getSupportFragmentManager(), "times");
        // Idling the main looper commits the fragment transaction, so the dialog exists before
        // setTime is called.
        ShadowLooper.idleMainLooper();
        // The arguments are the first dose's hour and minute, 20:15, and 2 doses a day.
        picker.setTime(20, 15, 2);
        save(second, "李四", "维生素C");
        // The system runs each service start the screens asked for.
        for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
            if (start.getComponent().getClassName().equals(WarnService.class.getName())) {
                // Robolectric only records service starts, so each WarnService start is replayed
                // through a built service, which schedules the alarms.
                Robolectric.buildService(WarnService.class, start).create().startCommand(0, 1);
            }
        }

        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        // There are three alarms: one slot for the first reminder at 08:00, and two for the second
        // at 20:15 and 08:15.
        assertEquals(3, alarms.size());
        ShadowAlarmManager.ScheduledAlarm evening = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            // Every alarm repeats daily.
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            // Of the hours 8, 8 and 20, only the second reminder's first slot falls at hour 20.
            if (at.get(Calendar.HOUR_OF_DAY) == 20) {
                evening = alarm;
            }
        }
        Intent ring = shadowOf(evening.operation).getSavedIntent();
        assertEquals(WarnReceiver.class.getName(), ring.getComponent().getClassName());
        // timePosition 0 marks the first slot of its reminder.
        assertEquals(0, ring.getIntExtra("timePosition", -1));

        // Sending the PendingIntent delivers the broadcast to the receiver, and idling the looper
        // lets it post its notification.
        evening.operation.send();
        ShadowLooper.idleMainLooper();
        // 李四's reminder is the second (alarm id 2); its first slot's notification is 2 + 0 * 100.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(2);
        assertEquals("李四的服药", shadowOf(shown).getContentText().toString());
        // Only one notification is up, so the alarm raised just its own reminder.
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void missingPatientOrDrugStoresNothing() {
        AddRemindActivity activity = Robolectric.buildActivity(AddRemindActivity.class).setup().get();
        // Both attempts run on the same screen, one with an empty patient and one with an empty
        // drug.
        save(activity, "", "阿司匹林肠溶片");
        save(activity, "张三", "");
        assertEquals(0, store.getRemindCount());
    }

    @Test
    public void editKeepsTheAlarmIdAndShowsTheSavedReminder() {
        save(Robolectric.buildActivity(AddRemindActivity.class).setup().get(), "张三", "布洛芬");
        save(Robolectric.buildActivity(AddRemindActivity.class).setup().get(), "李四", "维生素C");
        // The second saved reminder has request code 2, which the edit must keep.
        Warn second = store.getRemindList().get(1);
        assertEquals(2, second.requestCode);

        // Edit mode is selected by the flag extra set to edit, with the Warn to change under warn.
        Intent edit = new Intent(app, AddRemindActivity.class).putExtra("flag", "edit").putExtra("warn", second);
        AddRemindActivity activity = Robolectric.buildActivity(AddRemindActivity.class, edit).setup().get();
        // Replaces the dose times with two slots, 07:30 and 19:30, as if they had been picked.
        activity.onTimesChanged(2, new String[] { "07:30", "19:30" });
        save(activity, "李四", "维生素C");

        // There are still two reminders, so the edit updated the stored row instead of adding one.
        assertEquals(2, store.getRemindCount());
        Warn updated = store.getRemindList().get(1);
        assertEquals(2, updated.requestCode);
        assertEquals("2", updated.times);
        assertEquals("19:30", updated.timeList.get(1));
        // After an edit the screen opens the update view. Its frequency text is built from the
        // repeat days and the dose count, here 1 and 2.
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateRemindActivity.class.getName(), shown.getComponent().getClassName());
        UpdateRemindActivity view = Robolectric.buildActivity(UpdateRemindActivity.class, shown).setup().get();
        assertEquals("每1天服用2次", ((TextView) view.findViewById(R.id.update_frequency_text)).getText().toString());
    }

    @Test
    public void pickedDosesAreSpreadEvenlyFromTheFirstTime() {
        AddRemindActivity activity = Robolectric.buildActivity(AddRemindActivity.class).setup().get();
        // The times picker the screen opens; the first-time dialog after it needs nineoldandroids.
        cn.sylatec.android.aspirin.ui.fragment.ImageLoadCallback picker = new cn.sylatec.android.aspirin.ui.fragment.ImageLoadCallback();
        picker.show(activity.getSupportFragmentManager(), "times");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Three doses starting at 20:15 are spaced 24 / 3 = 8 hours apart: 20:15, then 04:15 after
        // wrapping past midnight, then 12:15.
        picker.setTime(20, 15, 3);

        // The count label updates as soon as the picker reports.
        assertEquals("3次", ((TextView) activity.findViewById(R.id.times_text)).getText().toString());
        save(activity, "张三", "布洛芬");
        Warn warn = store.getRemindList().get(0);
        assertEquals("3", warn.times);
        assertEquals(java.util.Arrays.asList("20:15", "04:15", "12:15"), warn.timeList);
    }
}
