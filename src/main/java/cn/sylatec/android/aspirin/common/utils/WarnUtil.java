/*
 * Helpers for medication reminders. They start WarnService for one Warn or for every stored
 * reminder, compute trigger times, and post the reminder notification. getStartTime builds the
 * first trigger from a Warn's start-date text and one of its times, then moves it forward by whole
 * days until it lies in the future. getRepeatTime converts the repeat field, counted in days, to
 * milliseconds.
 */
package cn.sylatec.android.aspirin.common.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.dao.bean.Warn;
import cn.sylatec.android.aspirin.common.dao.medicationremind.MedicationRemindDBManager;
import cn.sylatec.android.aspirin.ui.service.WarnService;

import com.orhanobut.logger.Logger;

import java.util.Calendar;
import java.util.List;

public class WarnUtil {

    public static void setReminder(Context context, Warn warn) {
        // The Warn travels to WarnService as an Intent extra; the scheduling itself happens in the
        // service.
        Intent intent = new Intent(context, WarnService.class);
        intent.putExtra("warn", warn);
        context.startService(intent);
    }

    /**
     * Calls setReminder once for each reminder the database manager returns, so an empty list
     * starts nothing.
     */
    public static void resetReminder(Context context) {
        List<Warn> mList = MedicationRemindDBManager.getInstance(context).getRemindList();
        for (Warn warn : mList) {
            setReminder(context, warn);
        }
    }

    /**
     * startTime must read as digits followed by 年, 月 and 日 markers, and each timeList entry as
     * hour:minute. For example, "8:30" gives hour 8 and minute 30.
     */
    public static long getStartTime(Warn warn, int timeIndex) {
        String mStartTime = warn.startTime;
        // A missing marker or a non-numeric part throws from indexOf/substring or the parse.
        // Nothing here catches it.
        int year = Integer.valueOf(mStartTime.substring(0, mStartTime.indexOf("年")));
        int month = Integer.parseInt(mStartTime.substring(mStartTime.indexOf("年") + 1, mStartTime.indexOf("月")));
        int day = Integer.parseInt(mStartTime.substring(mStartTime.indexOf("月") + 1, mStartTime.indexOf("日")));
        String time = warn.timeList.get(timeIndex);
        int hourIndex = time.indexOf(":");
        int hour = Integer.parseInt(time.substring(0, hourIndex));
        int minute = Integer.parseInt(time.substring(hourIndex + 1, time.length()));
        // The Calendar starts at the current instant, so the milliseconds are left over from now,
        // while the seconds are fixed at 10.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Calendar months are zero-based, so the parsed month is reduced by one.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 10);
        // startDate is built only for the log line below.
        String startDate = String.valueOf(year) + "-"
                + (month < 10 ? "0" + month : month) + "-"
                + (day < 10 ? "0" + day : day) + " "
                + time
                + ":00";
        Logger.d("第一次通知时间：%s", startDate);
        Logger.d("第一次通知时间：%d", calendar.getTimeInMillis());
        long datetime = calendar.getTimeInMillis();
        // A time that is not after now is moved forward one day (86,400,000 ms) at a time until it
        // is after now.
        while (datetime <= WarnUtil.getCurrentTimeMillis()) {
            datetime = datetime + 1000 * 24 * 60 * 60;
        }
        return datetime;
    }

    /**
     * For example, repeat "2" gives 2 × 86,400,000 = 172,800,000 ms. Casting repeat to long before
     * multiplying keeps the whole product in long arithmetic. A non-numeric value throws
     * NumberFormatException.
     */
    public static long getRepeatTime(Warn warn) {
        int repeat = Integer.parseInt(warn.repeat);
        return (long) repeat * 24 * 60 * 60 * 1000;
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static void showNotification(final Context mContext, Warn warn, Intent intent, int pos) {
        NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        long when = System.currentTimeMillis();
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, warn.requestCode, intent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
        Uri rawSndUri = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + R.raw.coin);
        // With the reminder sound setting on, the bundled coin sound plays with default vibration
        // and lights; otherwise every system default applies, including the default sound.
        if (AppConfig.getReminderSound(mContext)) {
            builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
            builder.setSound(rawSndUri);
        } else {
            builder.setDefaults(Notification.DEFAULT_ALL);
        }
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.app_launcher);
        builder.setSmallIcon(R.mipmap.notice_icon);
        builder.setLargeIcon(bitmap);
        builder.setWhen(when);
        builder.setTicker(warn.person + "的服药");
        builder.setContentTitle(mContext.getString(R.string.str_dose_remind));
        builder.setContentText(warn.person + "的服药");
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);
        // builder.build() is used from API 16; older releases fall back to getNotification().
        if (Build.VERSION.SDK_INT >= 16) {
            // The id combines the request code and the time position. For example, requestCode 7
            // with pos 2 gives 207, so each time of one reminder gets its own notification slot.
            mNotificationManager.notify(warn.requestCode + pos * 100, builder.build());
        } else {
            mNotificationManager.notify(warn.requestCode + pos * 100, builder.getNotification());
        }
    }
}
