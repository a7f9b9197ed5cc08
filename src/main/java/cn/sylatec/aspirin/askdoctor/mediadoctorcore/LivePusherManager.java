/*
 * Wraps a Tencent Cloud live pusher that streams audio only to a push URL, using the same
 * disconnect-and-retry scheme as the player manager. A private listener updates the streaming and
 * reconnecting flags from push events, arms a delayed reconnect task on network loss, and then
 * forwards each event outward. setPushUrl must come before startPush. A restart rebuilds the
 * pusher and carries over the mute flag.
 */
package cn.sylatec.aspirin.askdoctor.mediadoctorcore;

import android.content.Context;
import android.os.Bundle;

import cn.sylatec.aspirin.scheduler.DelayedTask;
import cn.sylatec.aspirin.scheduler.DelayedTaskScheduler;
import cn.sylatec.aspirin.util.Logger;

import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Description : 流上传管理类
 */

public class LivePusherManager {
  private TXCloudVideoView videoView; // 腾讯云视频view
  private TXLivePusher livePusher; // 腾讯云直播推流实例
  private ITXLivePushListener outerListener; // 腾讯云直播事件的对外接口
  private String pushUrl; // 推送流的url 地址

  /**
   * 视频和音频的重试次数
   */
  public static int connectRetryCount = 5;
  public static int connectRetryInterval = 3;

  /**
   * Description：重连倒计时任务调度
   */
  DelayedTaskScheduler retryScheduler = new DelayedTaskScheduler();

  /**
   * 内部的腾讯云接口，直接对接腾讯云
   */
  private ITXLivePushListener pushListener = new ITXLivePushListener() {
    public void onPushEvent(int event, Bundle param) {
      Logger.logError("test", new Object[]{"push event:" + event});
      switch (event) {
        // Streaming is cleared and a reconnect is armed; reconnecting stays true until event 1002
        // confirms the handshake.
        case -1307: // 网络断连
          setStreaming(false);  // 已停止了推送可改为false
          startReconnect(); // 意外中断要重连
          break;

        // A connection alone marks the pusher as streaming, but only 1002 ends reconnecting.
        case 1001: // 已经连接推流服务器
          setStreaming(true);
          break;

        case 1002: // 已经与服务器握手完毕,开始推流
          setStreaming(true);
          clearReconnecting();
          break;

        case 1102:
          setStreaming(false);
          break;

        default:
          break;
      }

      // Forwarded after internal handling, so the outer listener sees the updated flags.
      if (outerListener != null) {
        outerListener.onPushEvent(event, param);
      }
    }

    public void onNetStatus(Bundle param) {
      if (outerListener != null) {
        outerListener.onNetStatus(param);
      }
    }
  };

  private Context context;
  private boolean reconnecting = false;
  private boolean streaming = false;
  private boolean muted = false;
  private DelayedTask reconnectTask;

  public LivePusherManager(Context context) {
    this.context = context;
    initViews();
  }

  /**
   * The flag is kept so that initLivePusher can apply it again to a rebuilt pusher after a
   * restart.
   */
  public void setMuted(boolean muted) {
    this.muted = muted;
    if (livePusher != null) {
      livePusher.setMute(muted);
    }
  }

  public boolean isMuted() {
    return muted;
  }

  private void startReconnect() {
    reconnecting = true;
    // Registered once with the scheduler, and later disconnects only force-fire it. It is
    // suspended whenever reconnecting is false, so restartPush runs only while a reconnect is
    // pending.
    if (reconnectTask == null) {
      reconnectTask = new DelayedTask() {

        @Override
        protected void runCallback() {
          Logger.logError("test", new Object[]{"Push正在重新连接"});
          restartPush();
        }

        @Override
        public boolean isSuspended() {
          return !isReconnecting();
        }
      }.setInterval(7);
      retryScheduler.addTask(context, reconnectTask);
    }
    reconnectTask.setForceFire(true);
  }

  public void clearReconnecting() {
    reconnecting = false;
  }

  public boolean isReconnecting() {
    return reconnecting;
  }

  public boolean isStreaming() {
    return streaming;
  }

  public void setStreaming(boolean streaming) {
    this.streaming = streaming;
  }

  private void initViews() {
    videoView = new TXCloudVideoView(context);
    // Always true, so every pusher this class builds is audio-only.
    initLivePusher(true);
  }

  public String getPushUrl() {
    return pushUrl;
  }

  public void setPushUrl(String pushUrl) {
    this.pushUrl = pushUrl;
  }

  /**
   * 初始化腾讯云
   *
   * @param purePush true 时只推送音频
   */
  private void initLivePusher(boolean purePush) {
    livePusher = new TXLivePusher(context);
    TXLivePushConfig config = new TXLivePushConfig();
    if (purePush) {
      config.enablePureAudioPush(purePush);
    }
    config.setANS(true);
    config.enableAEC(true);
    config.setConnectRetryCount(connectRetryCount); // 设置推送重连的次数
    config.setConnectRetryInterval(connectRetryInterval);
    livePusher.setConfig(config);
    // Applies the stored mute state again, since a rebuilt pusher starts fresh.
    livePusher.setMute(isMuted());
  }

  public void setPushListener(ITXLivePushListener pushListener) {
    outerListener = pushListener;
  }

  public boolean isPushing() {
    return livePusher.isPushing();
  }

  /**
   * 重新推送播放流
   */
  private void restartPush() {
    // The order matters: stop the old pusher, detach its listeners so late events stop reaching
    // pushListener, build a new pusher, then push again to the stored URL.
    stopPush();
    releasePushListeners();
    initViews();
    startPush();
  }

  /**
   * 不在重连中时重新开启推流
   */
  public void restartIfIdle() {
    // Skipped while the reconnect task owns the restart.
    if (!isReconnecting()) {
      restartPush();
    }
  }

  /**
   * 取消监听
   */
  private void releasePushListeners() {
    if (livePusher != null) {
      livePusher.setPushListener(null);
      livePusher.setVideoRecordListener(null);
      livePusher.setAudioProcessListener(null);
      livePusher.setVideoProcessListener(null);
    }
  }

  /**
   * 开始上传视频流
   */
  public void startPush() {
    livePusher.setPushListener(pushListener);
    livePusher.startPusher(getPushUrl());
  }

  /**
   * 停止流上传
   */
  public void stopPush() {
    // Stops each capture and output source of the pusher, and does nothing if no pusher exists
    // yet.
    if (livePusher != null) {
      livePusher.stopPusher();
      livePusher.stopRecord();
      livePusher.stopBGM();
      livePusher.stopScreenCapture();
      livePusher.stopCameraPreview(true);
    }
  }

  /**
   * 销毁视频流
   */
  public void destroy() {
    // The reconnect task is cancelled first, so it cannot restart pushing after destroy.
    retryScheduler.cancelTask(reconnectTask);
    stopPush();
  }
}
