/*
 * Turns a push payload Bundle into a system notification whose tap sends a broadcast with the same
 * extras back to this app. The constructor registers the low-importance channel on Android 8.0 and
 * later. showNotification derives an id from the clock, wraps the click broadcast in a
 * PendingIntent and fills the title and text from the bundle. Icons are looked up by drawable name
 * at run time.
 */
package cn.sylatec.library.getui.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PushNotifier extends ContextWrapper {

    private NotificationManager notificationManager;
    private static String channelId = "dxy_app_push";

    public PushNotifier(Context context) {
        super(context);

        // Channels exist only from API 26; on older versions the channel id given to the builder
        // has no effect.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "消息推送", NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("应用接收到消息推送");
            channel.enableLights(true);

            getNotificationManager().createNotificationChannel(channel);
        }
    }

    public void showNotification(Bundle bundle) {
        Intent onClickIntent = new Intent("cn.sylatec.getui.push.CLICK_MESSAGE");
        onClickIntent.putExtras(bundle);
        // Restricting the broadcast to this package keeps the click from reaching receivers in
        // other apps.
        onClickIntent.setPackage(getPackageName());
        int notificationId = createNotificationId();
        // Using the notification id as request code gives each notification its own PendingIntent;
        // with a shared code, FLAG_UPDATE_CURRENT would replace the extras of the earlier one.
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(this, notificationId, onClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String title = bundle.getString("title", "");
        String content = bundle.getString("text", "");
        NotificationCompat.Builder builder =
                buildNotification(title, content)
                        .setWhen(System.currentTimeMillis())
                        .setContentIntent(pendingIntent);

        getNotificationManager().notify(notificationId, builder.build());
    }

    public int createNotificationId() {

        // Day, hour, minute and second as one number, e.g. the 5th at 14:03:09 gives 5140309; the
        // largest, 31235959, fits in an int. Calls in the same second share an id, so notify
        // replaces the earlier notification.
        int notificationId = 1;
        try {
            Date date = new Date();
            String timeStr = new SimpleDateFormat("ddHHmmss", Locale.CHINA).format(date);
            notificationId = Integer.parseInt(timeStr);
        } catch (Exception ignore) {

        }
        return notificationId;
    }

    private NotificationCompat.Builder buildNotification(String title, String content) {
        return new NotificationCompat.Builder(getApplicationContext(), channelId)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(getSmallIconId())
                .setLargeIcon(getLargeIcon())
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                ;
    }

    private int getSmallIconId() {
        int resourceId = getResources().getIdentifier("push_small", "drawable", getPackageName());
        // getIdentifier returns 0 when push_small is missing, so the app's own icon is used.
        return resourceId != 0 ? resourceId : getApplicationInfo().icon;
    }

    private Bitmap getLargeIcon() {
        int resourceId = getResources().getIdentifier("push", "drawable", getPackageName());
        if (resourceId != 0) {
            return BitmapFactory.decodeResource(getResources(), resourceId);
        } else {
            return null;
        }
    }

    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

}
