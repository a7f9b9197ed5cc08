/*
 * Declares the callbacks the talking service sends to a screen, covering call state, doctor
 * details, timing text, play mode and the end of the call.
 */
package cn.sylatec.aspirin.askdoctor.mediadoctor.service;

import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;

/**
 * 接诊过程中的事件回调监听器
 */
public abstract class TalkingStateListener {

  /**
   * Starts false and has no setter here; DelegatingTalkingListener reads it to choose a delegate
   * slot.
   */
  private boolean finished = false;

  public boolean isFinished() {
    return finished;
  }

  public abstract void setVolumeTip(String volumeTip);

  public abstract void onFinish();

  public abstract void onPlayModeChanged(int playMode);

  public abstract void onStateChanged(TalkingInfo talkingInfo);

  public abstract void onDoctorInfo(DoctorFullBean doctorInfo);

  public abstract void onNoDoctor();

  public abstract void setQuestionId(int questionId);

  public abstract void setRemainTime(String remainTime);

  public abstract void onWaitTimeout();

  public abstract void setDoctorName(String doctorName);

}
