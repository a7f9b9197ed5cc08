/*
 * Turns an alarm broadcast into a dose reminder. It reads the reminder and the index of its dose
 * time from the intent. When the reminder has a time list, it logs the current and scheduled
 * times, vibrates the device and passes WarnUtil a notification intent aimed at
 * DoseReminderActivity.
 */
package cn.sylatec.android.aspirin.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import cn.sylatec.android.aspirin.common.dao.bean.Warn;
import cn.sylatec.android.aspirin.common.utils.DateUtil;
import cn.sylatec.android.aspirin.common.utils.WarnUtil;
import cn.sylatec.android.aspirin.ui.activity.message.DoseReminderActivity;

import com.orhanobut.logger.Logger;

public class WarnReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent reminder = new Intent();

        Warn warn = intent.getParcelableExtra("warn");
        // A missing extra gives index 0, the reminder's first dose time.
        int timePosition = intent.getIntExtra("timePosition", 0);

        reminder.setClass(context, DoseReminderActivity.class);

        if (warn != null && warn.timeList != null) {
            long currentTimeMillis = WarnUtil.getCurrentTimeMillis();
            long startTimeMillis = WarnUtil.getStartTime(warn, timePosition);
            String log = String.format("收到闹钟响应，当前时间：%s, 通知闹钟：%s", DateUtil.millis3Date(currentTimeMillis), DateUtil.millis3Date(startTimeMillis));
            Logger.d("WarnReceiver", log);
            Logger.d("WarnReceiver", "发出通知");
            vibrator(context);
            WarnUtil.showNotification(context, warn, reminder, timePosition);
        }
    }

    private void vibrator(Context context) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The duration is in milliseconds, so the device vibrates for two seconds on each alarm.
        v.vibrate(2000);
    }
}
