/*
 * Handles push-channel events: it passes the client id to FeedService, and for type "51" messages
 * it toggles the read state of the item named by ID and broadcasts that through a sticky
 * ModeConfig event plus a stored preference. A click opens the URL carried in the payload, in
 * MainActivity when the app is running and in StartupActivity otherwise, and then records a
 * statistics event. postNotificationEvent is the single place where the unread flag is both posted
 * and persisted, so the sticky event and the preference stay in step.
 */
package cn.sylatec.android.aspirin.ui.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.sylatec.android.aspirin.api2.FeedService;
import cn.sylatec.android.aspirin.stat.StatEvents;
import cn.sylatec.android.aspirin.ui.activity.MainActivity;
import cn.sylatec.android.aspirin.ui.activity.StartupActivity;
import cn.sylatec.aspirin.model.ModeConfig;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.common.glide.QuestionReadState;
import cn.sylatec.aspirin.util.AppUtils;
import cn.sylatec.library.getui.PushReceiver;

import org.greenrobot.eventbus.EventBus;

/**
 * 透传消息接收器
 */
public class PushMessageReceiver extends PushReceiver {

    @Override
    public void onRegIdReceived(Context context, String cId) {
        // The base receiver handles the id first, before it is passed on to FeedService.
        super.onRegIdReceived(context, cId);
        FeedService.getInstance().registerDevice(context, cId);
    }

    @Override
    public void onMessageReceived(Context context, Bundle data) {
        // Only payloads with MESSAGE_TYPE "51" are acted on; a null bundle or any other type is
        // ignored.
        if (data != null && "51".equals(data.getString("MESSAGE_TYPE"))) {
            QuestionReadState.setViewed(context, data.getString("ID"), false);//标记为未读
            // Receiving such a message raises the unread flag; a click on it clears it again.
            postNotificationEvent(context, true);
        }
    }

    @Override
    public void onClickReceived(Context context, Bundle data) {
        // The whole click path is wrapped so that any exception, for example from a null data
        // bundle, is printed instead of escaping the receiver.
        try {
            String messageType = data.getString("MESSAGE_TYPE");
            String url = data.getString("URL");
            // Clicking a type "51" notification marks its ID as viewed and clears the unread flag,
            // the reverse of what onMessageReceived does.
            if ("51".equals(messageType)) {
                //标记为已读
                QuestionReadState.setViewed(context, data.getString("ID"), true);
                postNotificationEvent(context, false);
            }
            //应用运行中则打开主页面，否则从启动页打开
            if (AppUtils.isAppRunning(context)) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.setData(Uri.parse(url));
                // Starting an activity from a non-activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                // Otherwise the same URL is delivered to StartupActivity with the same flag.
                Intent intent = new Intent(context, StartupActivity.class);
                intent.setData(Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            //统计推送点击
            StatEvents.onEvent(context, StatEvents.eventAppOpenedWithPush, url);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 推送消息,发送通知事件
     */
    private void postNotificationEvent(Context context, boolean enabled) {
        // status is always 0 here; enabled is true on receipt and false on click.
        ModeConfig modeConfig = new ModeConfig();
        modeConfig.status = 0;
        modeConfig.enabled = enabled;
        // postSticky keeps the last event, so subscribers that register later still receive the
        // current unread state.
        EventBus.getDefault().postSticky(modeConfig);
        // The same flag is saved to preferences, so it outlives the in-memory sticky event.
        AppPreferences.setHasNoViewedQuestion(context, enabled);
    }
}
