/*
 * Wraps a Tencent Cloud live player for one stream URL, with reconnection on disconnect and
 * routing to speaker or earpiece. A private listener handles each play event first, updating flags
 * and arming a delayed reconnect task on network loss, and then forwards the event to the outer
 * listener. The URL must be set before startPlay. Each restart tears down and rebuilds the player,
 * the video view and the audio router.
 */
package cn.sylatec.aspirin.askdoctor.mediadoctorcore;

import android.content.Context;
import android.os.Bundle;

import cn.sylatec.aspirin.askdoctor.mediadoctorcore.audio.AudioRouter;
import cn.sylatec.aspirin.scheduler.DelayedTask;
import cn.sylatec.aspirin.scheduler.DelayedTaskScheduler;
import cn.sylatec.aspirin.util.Logger;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Description : 视频聊天room 播放流管理类
 */
public class LivePlayerManager {

  /**
   * Copied from LivePusherManager when this class initialises, so both default to 5 retries and an
   * interval of 3. Later changes to the pusher's fields are not seen here.
   */
  public static int connectRetryCount = LivePusherManager.connectRetryCount;
  public static int connectRetryInterval = LivePusherManager.connectRetryInterval;
  private Context context;
  private TXCloudVideoView videoView; // 腾讯云视频view
  private TXLivePlayer livePlayer; // 腾讯云直播播放实例
  private ITXLivePlayListener outerListener; // 腾讯云直播事件的对外接口
  private String playUrl; // 直播流的url 地址
  private boolean reconnecting = false;
  private boolean muted = false;
  /**
   * Created lazily on the first disconnect and reused afterwards.
   */
  private DelayedTask reconnectTask;

  /**
   * Description：重连倒计时任务调度
   */
  private DelayedTaskScheduler retryScheduler = new DelayedTaskScheduler();

  /**
   * 音频播放工具
   */
  AudioRouter audioHelper;

  /**
   * 内部的腾讯云直播接口，直接对接腾讯云
   */
  private ITXLivePlayListener playListener = new ITXLivePlayListener() {
    public void onPlayEvent(int event, Bundle param) {
      Logger.logError("test", new Object[]{"play event:" + event});
      switch (event) {
        // The reconnecting flag is set inside startReconnect before the task is force-fired, so
        // the task is not suspended when it runs.
        case -2301: // 网络断连
          setMuted(false);
          startReconnect(); // 中断后要重连
          break;

        case 2004: // 开始播放
          setMuted(true);
          clearReconnecting(); // 清除重连标记
          break;

        case 2103:
          setMuted(false);
          break;

        case 3005:
          setMuted(false);
          break;

        default:
          break;
      }


      // Forwarded after internal handling, so an outer listener that calls isReconnecting or
      // isMuted sees the updated state.
      if (outerListener != null) {
        outerListener.onPlayEvent(event, param);
      }
    }

    public void onNetStatus(Bundle param) {
      if (outerListener != null) {
        outerListener.onNetStatus(param);
      }
    }
  };

  public LivePlayerManager(Context context) {
    this.context = context;
    initViews();
  }

  public boolean isMuted() {
    return muted;
  }

  public void setMuted(boolean muted) {
    this.muted = muted;
  }

  /**
   * 开始 Play 重连
   */
  private void startReconnect() {
    reconnecting = true;
    // The task is registered with the scheduler only once, and later disconnects just set
    // force-fire on the same task. Its suspension follows the reconnecting flag, so it runs
    // restartPlay only while a reconnect is pending, and event 2004 stops it.
    if (reconnectTask == null) {
      reconnectTask = new DelayedTask() {

        @Override
        protected void runCallback() {
          Logger.logError("test", new Object[]{"Play正在重新连接"});
          restartPlay();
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

  public String getPlayUrl() {
    return playUrl;
  }

  public void setPlayUrl(String playUrl) {
    this.playUrl = playUrl;
  }

  public boolean isAudioPlaying() {
    return audioHelper.isSpeakerOn();
  }

  /**
   * 设置使用扬声器播放
   */
  public void routeToSpeaker() {
    if (AudioRouter.isSupported(context)) {
      // Route 0 goes with the speaker and route 1 with the earpiece, matching the AudioRouter
      // calls. Both are skipped when AudioRouter reports no support.
      livePlayer.setAudioRoute(0);
      audioHelper.enableSpeaker();
    }
  }

  /**
   * 设置 使用听筒播放
   */
  public void routeToReceiver() {
    if (AudioRouter.isSupported(context)) {
      livePlayer.setAudioRoute(1);
      audioHelper.useEarpiece();
    }
  }

  private void initLivePlayer(boolean purePlay) {
    livePlayer = new TXLivePlayer(context);
    TXLivePlayConfig config = new TXLivePlayConfig();
    config.setConnectRetryCount(connectRetryCount);
    config.enableAEC(true);
    config.setConnectRetryInterval(connectRetryInterval);
    livePlayer.setConfig(config);
  }

  public void setPlayListener(ITXLivePlayListener playListener) {
    outerListener = playListener;
  }

  public boolean isLivePlaying() {
    return livePlayer.isPlaying();
  }

  /**
   * 重新开始直播
   */
  private void restartPlay() {
    // Stop first, then detach the listeners from the old player so its late events no longer reach
    // playListener. Then build a fresh player and start it with the stored URL.
    stopPlay();
    releaseListeners();
    initViews();
    startPlay();
  }


  private void releaseListeners() {
    if (livePlayer != null) {
      livePlayer.setPlayListener(null);
      livePlayer.setVideoRecordListener(null);
    }
  }

  /**
   * 初始化view
   */
  private void initViews() {
    videoView = new TXCloudVideoView(context);
    audioHelper = new AudioRouter(context);
    initLivePlayer(true);
  }

  public void startPlay() {
    // The listener is attached before starting so that the first play events are caught. The
    // player must already exist from initViews.
    livePlayer.setPlayListener(playListener);
    livePlayer.startPlay(getPlayUrl(), 0);
  }

  public void stopPlay() {
    if (livePlayer != null) {
      livePlayer.stopPlay(true);
      livePlayer.stopRecord();
    }
  }

  public void restartIfIdle() {
    // Skipped while a reconnect is pending, so it does not race with the scheduled restart.
    if (!isReconnecting()) {
      restartPlay();
    }
  }

  public void destroy() {
    // Cancels the reconnect task before stopping, so it cannot restart playback after destroy.
    retryScheduler.cancelTask(reconnectTask);
    stopPlay();
  }
}
