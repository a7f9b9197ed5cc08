/*
 * Robolectric tests for the dose reminder alarm receiver and the trigger-time helpers it rests on.
 * A helper builds a reminder with fixed fields and the given time slots. The alarm tests call
 * onReceive directly with an intent carrying the reminder and a slot index, or no reminder at all.
 * They then read the shadowed notification manager and vibrator. The time test parses a future and
 * a past start date and checks where each one lands.
 */
package cn.sylatec.android.aspirin.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import cn.sylatec.android.aspirin.common.dao.bean.Warn;
import cn.sylatec.android.aspirin.common.utils.WarnUtil;

/** APPUI-28: a dose reminder alarm (WarnReceiver) and the trigger-time rule it rests on (WarnUtil). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OldDoseAlarmTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a reminder with request code 7, reminding on, repeat "1", the given start date, and
     * the slots in the given order.
     */
    private static Warn warn(String startTime, String... times) {
        Warn warn = new Warn();
        warn.person = "本人";
        warn.drugName = "阿司匹林肠溶片";
        warn.requestCode = 7;
        warn.isWarn = 1;
        warn.startTime = startTime;
        warn.repeat = "1";
        for (String t : times) {
            warn.timeList.add(t);
        }
        return warn;
    }

    /** The alarm for the second time slot posts the notification numbered requestCode + 100 and vibrates. */
    @Test
    public void alarmPostsTheSlotsNotification() {
        Intent alarm = new Intent(app, WarnReceiver.class);
        alarm.putExtra("warn", warn("2030年1月2日", "8:05", "20:00"));
        // Index 1 is the second slot, "20:00".
        alarm.putExtra("timePosition", 1);
        new WarnReceiver().onReceive(app, alarm);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The second slot's notification is expected under 107, and none under the bare request
        // code 7.
        assertNotNull(Shadows.shadowOf(nm).getNotification(107));
        assertNull(Shadows.shadowOf(nm).getNotification(7));
        // The shadow records the vibration length; 2000 ms is expected.
        assertEquals(2000, Shadows.shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE))
                .getMilliseconds());
    }

    /** An alarm without a reminder is dropped. */
    @Test
    public void alarmWithoutReminderPostsNothing() {
        // An intent with no "warn" extra must post no notification at all.
        new WarnReceiver().onReceive(app, new Intent(app, WarnReceiver.class));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, Shadows.shadowOf(nm).size());
    }

    /**
     * "2030年1月2日" with "8:05" is 2 January 2030 08:05:10; a start already past moves on by days to
     * its next slot after now.
     */
    @Test
    public void startTimeIsParsedAndAPastOneMovesToTheNextSlot() {
        Calendar c = Calendar.getInstance();
        // Slot index 0 is "8:05", so the result is 2 January 2030 at 08:05.
        c.setTimeInMillis(WarnUtil.getStartTime(warn("2030年1月2日", "8:05"), 0));
        assertEquals(2030, c.get(Calendar.YEAR));
        assertEquals(Calendar.JANUARY, c.get(Calendar.MONTH));
        assertEquals(2, c.get(Calendar.DAY_OF_MONTH));
        assertEquals(8, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, c.get(Calendar.MINUTE));

        // A 2001 start is already past, so the result moves forward to a time after now but no
        // more than one day (86400000 ms) later, with the minute 0 kept from "9:00".
        long past = WarnUtil.getStartTime(warn("2001年3月4日", "9:00"), 0);
        c.setTimeInMillis(past);
        assertEquals(0, c.get(Calendar.MINUTE));
        assertTrue(past > System.currentTimeMillis());
        assertTrue(past <= System.currentTimeMillis() + 86400000L);
        // Repeat "1" gives an interval of one day in milliseconds.
        assertEquals(86400000L, WarnUtil.getRepeatTime(warn("2001年3月4日", "9:00")));
    }
}
