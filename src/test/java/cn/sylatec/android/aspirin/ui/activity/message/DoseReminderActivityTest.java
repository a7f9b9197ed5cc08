/*
 * Covers the dose reminder list and detail. Reminders are saved through DoseReminderPresenter, and
 * a save starts WarnService only when the reminder has a real time. The stored reminders outlive a
 * test, so the empty-list test deletes them first. The list then shows each person's reminder, and
 * a tap opens the detail with its dose time.
 */
package cn.sylatec.android.aspirin.ui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.dao.bean.Warn;
import cn.sylatec.android.aspirin.presenter.DoseReminderPresenter;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;

/** APPUI-28: saved dose reminders are listed; only a reminder with a time is handed to the alarm service. */
@RunWith(RobolectricTestRunner.class)
public class DoseReminderActivityTest {

    /**
     * Each vararg becomes one entry in timeList, and times holds the count as text. For example
     * warn(p, d, "") gives times "1" and a timeList holding a single empty string.
     */
    private static Warn warn(String person, String drug, String... times) {
        Warn warn = new Warn();
        warn.person = person;
        warn.drugName = drug;
        warn.startTime = "2026年12月17日";
        warn.repeat = "1";
        warn.times = String.valueOf(times.length);
        // The add screen keys each reminder by a code of its own; the detail screen looks it up.
        warn.requestCode = (person + drug).hashCode();
        for (String time : times) {
            warn.timeList.add(time);
        }
        return warn;
    }

    /** The next start of the reminder service, past any other service the app started. */
    private static Intent nextWarnServiceStart(Application app) {
        Intent next;
        // Each getNextStartedService call removes that intent from the queue. Other started
        // services are skipped for good, and a later call only sees newer starts. Returns null
        // once the queue is empty.
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().endsWith(".WarnService")) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void emptyListShowsTheNoReminderView() {
        // The reminder store outlives a test; start from an empty one.
        DoseReminderPresenter presenter = new DoseReminderPresenter(RuntimeEnvironment.getApplication(), "test");
        // Deletes by drug name, so every saved reminder goes before the screen is built.
        for (Warn saved : presenter.getAlarmList()) {
            presenter.delDoseReminder(saved.drugName);
        }
        DoseReminderActivity activity = Robolectric.buildActivity(DoseReminderActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.rl_no_remind).isShown());
    }

    @Test
    public void savedRemindersAreListedAndOnlyTimedOnesAreScheduled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DoseReminderPresenter presenter = new DoseReminderPresenter(app, "test");

        presenter.addDoseReminder(warn("张三", "阿司匹林肠溶片", "8:00"));
        // The timed 8:00 reminder must start WarnService with the Warn as the "warn" extra.
        Intent scheduled = nextWarnServiceStart(app);
        assertEquals("阿司匹林肠溶片", ((Warn) scheduled.getParcelableExtra("warn")).drugName);

        presenter.addDoseReminder(warn("李四", "布洛芬缓释胶囊", ""));
        // The only time is an empty string, so no WarnService start is queued.
        assertNull(nextWarnServiceStart(app));

        DoseReminderActivity activity = Robolectric.buildActivity(DoseReminderActivity.class).setup().get();
        // The list loads asynchronously; waits for 张三's row text before reading the rest.
        assertTrue(OldScreens.waitForText(activity, "张三的服药"));
        assertTrue(OldScreens.texts(activity.getWindow().getDecorView()).contains("李四的服药"));
        assertFalse(activity.findViewById(R.id.rl_no_remind).isShown());

        // A tap on 张三's row opens its detail, which lists its dose time.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_dose_alarm);
        // Row order is not fixed, so this scans for the row holding 张三's text.
        int position = 0;
        while (!OldScreens.texts(OldScreens.row(list, position)).contains("张三的服药")) {
            position++;
        }
        OldScreens.row(list, position).performClick();
        // The tapped row starts DoseReminderDetailActivity; that intent builds the detail screen
        // below.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoseReminderDetailActivity.class.getName(), detail.getComponent().getClassName());
        DoseReminderDetailActivity shown = Robolectric.buildActivity(DoseReminderDetailActivity.class, detail).setup().get();
        assertTrue(OldScreens.waitForText(shown, "8:00"));
        assertTrue(OldScreens.texts(shown.getWindow().getDecorView()).contains("阿司匹林肠溶片"));
    }
}
