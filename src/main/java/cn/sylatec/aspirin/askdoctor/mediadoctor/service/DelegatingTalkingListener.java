/*
 * Forwards talking events to whichever screen listener is attached, after first copying each value
 * into the bound service's TalkingInfo. Delegates are held through weak references, so a screen
 * that is gone stops receiving calls without being removed. getCurrentDelegate tries the active
 * reference first, then the fallback, and finally the built-in EmptyServiceCallback. The service
 * is also held weakly, and once it is collected the state writes go to a throwaway TalkingInfo.
 */
package cn.sylatec.aspirin.askdoctor.mediadoctor.service;

import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;

import java.lang.ref.WeakReference;

class DelegatingTalkingListener extends TalkingStateListener {

  /**
   * 当前代理
   */
  private WeakReference<TalkingStateListener> activeDelegate;
  /**
   * 备用代理
   */
  private WeakReference<TalkingStateListener> fallbackDelegate;
  /**
   * 默认代理
   */
  private EmptyServiceCallback defaultDelegate;

  /**
   * 对接诊服务的弱引用
   */
  private WeakReference<MediaDoctorTalkingService> serviceRef;

  /**
   * Starts with no screen delegates and an empty service reference, so until setService and
   * setDelegate run, every event reaches the default delegate and every state write is discarded.
   */
  DelegatingTalkingListener() {
    defaultDelegate = new EmptyServiceCallback();
    activeDelegate = fallbackDelegate = null;
    serviceRef = new WeakReference<>(null);
  }

  public void setService(MediaDoctorTalkingService service) {
    serviceRef = new WeakReference<>(service);
  }

  /**
   * Never returns null: a missing or cleared weak reference falls through to the next candidate,
   * ending at defaultDelegate.
   */
  public TalkingStateListener getCurrentDelegate() {

    TalkingStateListener currentDelegate = null;

    if (activeDelegate != null) {
      currentDelegate = activeDelegate.get();
    }

    if (currentDelegate != null) {
      return currentDelegate;
    }

    if (fallbackDelegate != null) {
      currentDelegate = fallbackDelegate.get();
    }

    if (currentDelegate != null) {
      return currentDelegate;
    }

    return defaultDelegate;
  }

  public boolean hasDelegate() {
    TalkingStateListener delegate = getCurrentDelegate();
    return delegate != null && !delegate.isFinished();
  }

  /**
   * A null argument changes nothing. A delegate reporting isFinished becomes the active one and
   * the fallback is kept. Any other delegate clears the active slot and becomes the fallback.
   */
  public void setDelegate(TalkingStateListener newDelegate) {
    if (newDelegate == null) {
      return;
    }
    if (newDelegate.isFinished()) {
      activeDelegate = new WeakReference<>(newDelegate);
    } else {
      activeDelegate = null;
      fallbackDelegate = new WeakReference<>(newDelegate);
    }
  }

  @Override
  public void onStateChanged(TalkingInfo talkingInfo) {
    getCurrentDelegate().onStateChanged(talkingInfo);
  }

  @Override
  public void onDoctorInfo(DoctorFullBean doctorInfo) {
    if (doctorInfo != null) {
      getTalkingInfo().doctorFullBean = doctorInfo;
      // Joins the nickname, two spaces and the job title: nickname "A" with title "B" gives "A
      // B", and a null title gives "A  ".
      getTalkingInfo().doctorName = doctorInfo.nickname + "  "
          + ((doctorInfo.job_title_name == null) ? "" : doctorInfo.job_title_name);
      getCurrentDelegate().onDoctorInfo(doctorInfo);
    }
  }

  @Override
  public void onFinish() {
    // Unlike the other events, finishing goes to both screen delegates, fallback first, and never
    // to the default one.
    if (fallbackDelegate != null) {
      TalkingStateListener delegate = fallbackDelegate.get();
      if (delegate != null) {
        delegate.onFinish();
      }
    }
    if (activeDelegate != null) {
      TalkingStateListener delegate = activeDelegate.get();
      if (delegate != null) {
        delegate.onFinish();
      }
    }
  }

  @Override
  public void setVolumeTip(String volumeTip) {
    getTalkingInfo().volumeTip = volumeTip;
    getCurrentDelegate().setVolumeTip(volumeTip);
  }

  private TalkingInfo getTalkingInfo() {
    // Returns a fresh TalkingInfo when the service has been collected, so the caller's assignment
    // succeeds but is lost.
    return serviceRef.get() != null ? serviceRef.get().state : new TalkingInfo();
  }

  @Override
  public void setRemainTime(String remainTime) {
    getTalkingInfo().remainTime = remainTime;
    getCurrentDelegate().setRemainTime(remainTime);
  }

  @Override
  public void setDoctorName(String doctorName) {
    getTalkingInfo().doctorName = doctorName;
    getCurrentDelegate().setDoctorName(doctorName);
  }

  @Override
  public void setQuestionId(int questionId) {
    getTalkingInfo().questionId = questionId;
    getCurrentDelegate().setQuestionId(questionId);
  }

  @Override
  public void onWaitTimeout() {
    getCurrentDelegate().onWaitTimeout();
  }

  @Override
  public void onNoDoctor() {
    getCurrentDelegate().onNoDoctor();
  }

  @Override
  public void onPlayModeChanged(int playMode) {
    getTalkingInfo().playMode = playMode;
    getCurrentDelegate().onPlayModeChanged(playMode);
  }
}
