/*
 * Runs as a started service with no binding and does two jobs from one start intent. A Warn
 * reminder parcelled in the intent becomes AlarmManager alarms, one per time slot, that later fire
 * WarnReceiver. A type extra equal to TYPE_UPDATE builds a notification whose tap is delivered to
 * VersionUpdateReceiver with the channel and default download URLs. Both checks run on the same
 * intent, so a single start can do both.
 */
package cn.sylatec.android.aspirin.ui.service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.common.dao.bean.Warn;
import cn.sylatec.android.aspirin.common.utils.WarnUtil;

public class WarnService extends Service {

    /**
     * Key of the string extra that selects the update notification; TYPE_UPDATE is the only value
     * acted upon.
     */
    public static String TYPE = "type";
    public static String TYPE_UPDATE = "type_update";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * An intent whose type extra equals TYPE_UPDATE posts the update notification. A reminder under
     * "warn" sets one repeating alarm per time slot (WarnReceiver, keyed requestCode + slot * 100),
     * or cancels them when its isWarn is not 1. A null intent, as on a sticky restart, does nothing.
     */
    @Override
    public int onStartCommand(Intent intent, int flags,
                              int startId) {
        if (intent != null) {
            Warn warn = intent.getParcelableExtra("warn");
            for (int i = 0; warn != null && i < warn.timeList.size(); i++) {
                Intent ring = new Intent(this, WarnReceiver.class).putExtra("warn", warn).putExtra("timePosition", i);
                // The request code keeps each slot's PendingIntent distinct, e.g. requestCode 7
                // gives 7, 107 and 207 for slots 0 to 2. cancel finds the same PendingIntent
                // because matching uses the request code and the intent target, not the extras.
                // FLAG_UPDATE_CURRENT swaps in the latest warn extras.
                PendingIntent alarm = PendingIntent.getBroadcast(this, warn.requestCode + i * 100, ring, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                if (warn.isWarn == 1) {
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, WarnUtil.getStartTime(warn, i), WarnUtil.getRepeatTime(warn), alarm);
                } else {
                    alarmManager.cancel(alarm);
                }
            }
            String type = intent.getStringExtra(TYPE);
            if (!TextUtils.isEmpty(type)) {
                if (type.equals(TYPE_UPDATE)) {
                    String channelUrl = intent.getStringExtra("channel_url");
                    String defaultUrl = intent.getStringExtra("default_url");
                    showUpdateNotification(channelUrl, defaultUrl);
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void showUpdateNotification(String channelUrl, String defaultUrl) {
        NotificationManager mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        int icon = getResources().
                getIdentifier("mipush_small_notification", "drawable", this.getPackageName());
        // A zero id means the drawable is absent from the package, so the application's own icon
        // is used instead.
        if (icon == 0) {
            icon = getApplicationInfo().icon;
        }
        mBuilder.setContentTitle("更新提醒").setSmallIcon(icon);
        // The large icon is optional and is set only when that drawable exists.
        int bigIcon = getResources().getIdentifier("mipush_notification", "drawable", this.getPackageName());
        if (bigIcon != 0) {
            Bitmap bm = BitmapFactory.decodeResource(getResources(), bigIcon);
            mBuilder.setLargeIcon(bm);
        }
        mBuilder.setContentText("健康助手 App 有更新了，立即下载新版吧");
        Intent intentClick = new Intent(this, VersionUpdateReceiver.class);
        intentClick.setAction("notification_clicked");
        intentClick.putExtra("channel_url", channelUrl);
        intentClick.putExtra("default_url", defaultUrl);
        // FLAG_CANCEL_CURRENT drops any earlier click intent under request code 0, so the tap
        // carries the newest URLs.
        PendingIntent pendingintent = PendingIntent.getBroadcast(this, 0,
                intentClick, PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(pendingintent);
        // The fixed id 0 makes a later update notice replace the one already shown instead of
        // stacking beside it.
        mNotifyManager.notify(0, mBuilder.build());
    }
}
