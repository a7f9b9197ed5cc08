/*
 * Holds the state of one consultation call as public fields that listeners and screens write and
 * read directly; only the playing flag is accessed under this object's lock.
 */
package cn.sylatec.aspirin.askdoctor.mediadoctor.service;

import cn.sylatec.aspirin.askdoctor.mediadoctorcore.audio.AudioRouter;
import cn.sylatec.aspirin.bean.asknetbean.GetVoiceMessageResponseBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;

/**
 * 接诊服务中的状态信息
 */
public class TalkingInfo {

  /**
   * 当前通话中的医生信息
   */
  public DoctorFullBean doctorFullBean;

  /**
   * 当前问题ID
   */
  public int questionId = -1;

  /**
   * sdk是否已经准备就绪
   */
  public boolean sdkReady = false;

  public GetVoiceMessageResponseBean voiceMessage;

  public GetVoiceMessageResponseBean doctorInfo = new GetVoiceMessageResponseBean();

  public boolean muted = false;
  public boolean calling = false;
  public boolean speakerOn = false;
  public boolean roomJoined = false;
  public boolean callEnded = false;
  public boolean recording = false;

  public String volumeTip = "";
  public String remainTime = "";
  public String doctorName = "";
  public int playMode = AudioRouter.VALUE_ONE;

  public boolean connected = false;
  public boolean playing = false;
  /**
   * The screen's onStateChanged switches on this value as a call state code, and the start value
   * 100 makes that switch show the calling tip.
   */
  private int volume = 100;
  private boolean dialogShown = false;

  /**
   * Stays -1 until set; isRecent compares against it in milliseconds.
   */
  private long startTime = -1;

  public void resetStartTime() {
    setStartTime(System.currentTimeMillis());
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  /**
   * True for 10000 ms after the start time: started at T, it is true at T+9999 and false from
   * T+10000.
   */
  public boolean isRecent() {
    return System.currentTimeMillis() - startTime < 10 * 1000;
  }

  public boolean isDialogShown() {
    return dialogShown;
  }

  public void setDialogShown(boolean dialogShown) {
    this.dialogShown = dialogShown;
  }

  public int getVolume() {
    return volume;
  }

  public void setVolume(int state) {
    this.volume = state;
  }

  /**
   * A call counts as active only when it is both connected and playing.
   */
  public boolean isActive() {
    return isConnected() && isPlaying();
  }

  public boolean isConnected() {
    return connected;
  }

  public void setConnected(boolean connected) {
    this.connected = connected;
  }

  public synchronized boolean isPlaying() {
    return playing;
  }

  public synchronized void setPlaying(boolean playing) {
    this.playing = playing;
  }

  /**
   * Ready only once the room is joined and the SDK is ready; the wait dialog's countdown cancels
   * itself when this turns true.
   */
  public boolean isRoomReady() {
    return roomJoined && sdkReady;
  }
}
