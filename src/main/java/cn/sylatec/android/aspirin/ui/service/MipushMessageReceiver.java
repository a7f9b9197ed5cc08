package cn.sylatec.android.aspirin.ui.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.common.BeanToolsCommonUtil;
import cn.sylatec.android.aspirin.common.manager.JumpManager;
import cn.sylatec.android.aspirin.common.utils.AppUtils;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.ui.activity.StartupActivity;
import cn.sylatec.android.aspirin.ui.event.DotEvent;

import com.orhanobut.logger.Logger;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles MiPush callbacks. When a notification arrives, answer pushes are marked unread. When a
 * notification is clicked, its extras become a jump bundle, routed either straight into the
 * running app or through StartupActivity.
 */
public class MipushMessageReceiver extends PushMessageReceiver {

  private static final String TAG = MipushMessageReceiver.class.getSimpleName();
  private long mResultCode = -1;

  // 接收服务器推送的透传消息
  @Override
  public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
  }

  // 用来接收客户端向服务器发送注册命令后的响应结果
  @Override
  public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
    Logger.d(TAG, miPushCommandMessage.toString());
    super.onReceiveRegisterResult(context, miPushCommandMessage);
    mResultCode = miPushCommandMessage.getResultCode();
    // 注册成功（ErrorCode.SUCCESS 为 0）后注册设备，并关联推送ID
    if (mResultCode == 0) {
      context.startService(new Intent(context, RegisterDeviceService.class));
    }
  }

  // 用来接收客户端向服务器发送命令消息后返回的响应。
  @Override
  public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
    super.onCommandResult(context, miPushCommandMessage);
  }

  // 接收服务器推送的通知消息
  @Override
  public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
    Logger.d(TAG, miPushMessage.toString());
    // Type "51" here must match the "51" case in onNotificationMessageClicked. Arrival sets the
    // question to not viewed, and the click sets it back to viewed.
    Map<String, String> extra = miPushMessage.getExtra();
    //如果是答案推送的消息，则标记为未读并显示蓝点
    if ("51".equals(extra.get("MESSAGE_TYPE"))) {
      String id = extra.get("ID");
      BeanToolsCommonUtil.changeQuestionViewedState(context, id, false);
      // Posted after the viewed state changes, so subscribers that show the dot already read the
      // updated state.
      EventBus.getDefault().post(new DotEvent());
    }
    super.onNotificationMessageArrived(context, miPushMessage);
  }

  @Override
  public void onReceiveMessage(Context context, MiPushMessage miPushMessage) {
    super.onReceiveMessage(context, miPushMessage);
  }

  // 处理服务器推送的消息被点击
  @Override
  public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
    // Every exception is swallowed here, including a missing MESSAGE_TYPE, since a switch on a
    // null String throws. In that case a bad push opens nothing.
    try {
      UmengAnalyticsUtil.EventAnalytics(context, "event_app_opend_with_push");
      Logger.d(miPushMessage.toString());
      Map<String, String> miPushDate = miPushMessage.getExtra();
      String push_type = miPushDate.get("MESSAGE_TYPE");
      // ID and URL default to empty strings when their keys are absent.
      String push_id = "";
      if(miPushDate.containsKey("ID")){
        push_id = miPushDate.get("ID");
      }
      String push_url = "";
      if(miPushDate.containsKey("URL")){
        push_url = miPushDate.get("URL");
      }
      // Starts from the push bundle. Each known type adds push_type plus only the fields that type
      // uses.
      Bundle b = JumpManager.getPushBundle();
      switch (push_type) {
        case "50":
          b.putString("push_type", "50");
          break;
        case "6"://文章
          UmengAnalyticsUtil.EventAnalytics(context, "event_app_article_opened_with_push");
          b.putString("push_type", "6");
          b.putString("push_id", push_id);
          b.putString("push_url", push_url);
          break;
        case "53"://栏目
          UmengAnalyticsUtil.EventAnalytics(context, "event_app_section_opened_with_push");
          b.putString("push_type", "53");
          b.putString("push_url", push_url);
          break;
        case "51"://问答，标记问题为已查看
          BeanToolsCommonUtil.changeQuestionViewedState(context, push_id, true);
          b.putString("push_type", "51");
          b.putString("push_url", push_url);
          b.putString("push_id", push_id);
          break;
        case "52"://问答，点击问题到医生界面
          UmengAnalyticsUtil.EventAnalytics(context, "event_app_question_doctor_opened_with_push");
          b.putString("push_type", "52");
          b.putString("push_url", push_url);
          b.putString("push_id", push_id);
          break;
        case "54"://优惠券
          UmengAnalyticsUtil.EventAnalytics(context, "event_app_coupon_opened_with_push");
          b.putString("push_type", "54");
          b.putString("push_url", push_url);
          break;
        case "55":
          b.putString("push_type", "55");
          b.putString("push_url", push_url);
          break;
        default:
          // An unknown type with a URL switches to the feed bundle under "jump_url". Without a
          // URL, the push bundle is used with no push_type set.
          if(!TextUtils.isEmpty(push_url)){
            b = JumpManager.getFeedBundle();
            b.putString("jump_url", push_url);
          }
          break;
      }
      boolean isOpened = AppUtils.isTopActivity(context);//false,App被杀，true，App存在
      if (isOpened) {//存在直接在监听中跳转
        JumpManager.jump(context, b);
      } else {//不存在，用intent回到启动页再跳转
        Intent intent = new Intent(context, StartupActivity.class);
        intent.putExtras(b);
        // NEW_TASK is required because this context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
      }
    } catch (Exception e) {
    }

  }
}
