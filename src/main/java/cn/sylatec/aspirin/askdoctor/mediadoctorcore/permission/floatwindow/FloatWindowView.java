/*
 * Shows a floating window with the remaining time and voice state of a talking session that runs
 * in MediaDoctorTalkingService. Attaching the view binds the service through the application
 * context. Once connected, the view registers talkingListener, passes the voice-room flag, and
 * either replays the state of an ended call or starts the service for questionId. setQuestionId
 * and setHasCreateVoiceRoom are read only when the connection arrives, so they must be set before
 * the view is attached. Detach, finish and release all go through unbindTalkingService, which also
 * dismisses the window through FloatWindowPermissionHelper.
 */
package cn.sylatec.aspirin.askdoctor.mediadoctorcore.permission.floatwindow;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.mediadoctor.service.EmptyServiceCallback;
import cn.sylatec.aspirin.askdoctor.mediadoctor.service.MediaDoctorTalkingService;
import cn.sylatec.aspirin.askdoctor.mediadoctor.service.TalkingControl;
import cn.sylatec.aspirin.askdoctor.mediadoctor.service.TalkingInfo;
import cn.sylatec.aspirin.askdoctor.mediadoctor.service.TalkingStateListener;
import cn.sylatec.aspirin.askdoctor.mediadoctor.service.activity.VoiceQuestionNavigator;
import cn.sylatec.aspirin.askdoctor.mediadoctor.voicecall.LimitChecks;
import cn.sylatec.aspirin.askdoctor.mediadoctorcore.permission.FloatWindowPermissionHelper;
import cn.sylatec.aspirin.askdoctor.mediadoctorcore.permission.floatwindow.BaseFloatView;
import cn.sylatec.aspirin.util.Logger;

public class FloatWindowView extends BaseFloatView {

  /**
   * Binder of the connected service, cast to TalkingControl in onServiceConnected; it stays null
   * until then, which is why updateRemainTime checks it.
   */
  private TalkingControl talkingService;
  private TextView remainTimeView;
  private TextView voiceStateView;

  /**
   * Service callbacks that write into the two text views; those views are assigned in createView,
   * which has to run before the service can call back.
   */
  TalkingStateListener talkingListener = new EmptyServiceCallback() {
    @Override
    public void setRemainTime(String remainTime) {
      remainTimeView.setText(remainTime);
    }

    @Override
    public void onFinish() {
      // Finishing unbinds first; unbindTalkingService dismisses the window as well.
      unbindTalkingService();
      FloatWindowPermissionHelper.getInstance().dismissFloatWindow();
    }

    @Override
    public boolean isFinished() {
      return true;
    }

    @Override
    public void onStateChanged(TalkingInfo state) {
      int volume = state.getVolume();
      // Volume picks one of three branches, checked in order: under the LimitChecks limit, exactly
      // 100, or anything else; a volume of 100 that is also under the limit takes the first
      // branch.
      if (LimitChecks.isUnderLimit(volume)) {
        voiceStateView.setText("");
      } else if (volume == 100) {
        voiceStateView.setText("");
      } else {
        voiceStateView.setText("");
      }
    }
  };

  private ServiceConnection serviceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
      if (talkingListener != null) {
        talkingService = (TalkingControl) binder;
        talkingService.registerCallback(talkingListener);
        // hasCreateVoiceRoom is read here at connection time, so a later setter call does not
        // reach the service.
        talkingService.enableVoiceMode(hasCreateVoiceRoom);
        // a finished call only shows its last state, otherwise the service starts for this question
        if (talkingService.getState().callEnded) {
          updateRemainTime();
        } else {
          talkingService.initWithQuestionId(questionId);
        }
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {}
  };

  public FloatWindowView(Context context) {
    super(context);
  }

  /**
   * Replays the service's current state into the listener and the remain-time view; it returns
   * without change when there is no connection yet or the service has no state.
   */
  private void updateRemainTime() {
    if (talkingService == null || talkingListener == null) {
      return;
    }
    TalkingInfo state = talkingService.getState();
    if (state == null) {
      return;
    }
    talkingListener.onStateChanged(state);
    remainTimeView.setText(state.remainTime);
  }

  /**
   * Stays -1 unless setQuestionId is called, and that value is what the service and the navigator
   * then receive.
   */
  private int questionId = -1;
  private boolean hasCreateVoiceRoom = false;

  public void setQuestionId(int questionId) {
    this.questionId = questionId;
  }

  public void setHasCreateVoiceRoom(boolean hasCreateVoiceRoom) {
    this.hasCreateVoiceRoom = hasCreateVoiceRoom;
  }

  @Override
  public View createView() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    // The view is inflated without attaching; bindViews must run here so the listener's views
    // exist before any callback.
    View view = inflater.inflate(R.layout.media_doctor_float_window_layout, this, false);
    bindViews(view);
    return view;
  }

  /**
   * Dismisses the window, then unbinds at most once: serviceConnection is cleared only after a
   * successful unbind, so later calls just dismiss, while a failed unbind keeps the connection and
   * logs the exception.
   */
  public void unbindTalkingService() {
    FloatWindowPermissionHelper.getInstance().dismissFloatWindow();

    if (serviceConnection != null) {
      try {
        // Unbinds through the application context because bindTalkingService bound through the
        // same context.
        getContext().getApplicationContext().unbindService(serviceConnection);
        serviceConnection = null;
      } catch (Exception e) {
        Logger.logTestAndToast("FloatView unbindService出异常了，请注意查看", e);
        e.printStackTrace();
      }
    }
  }

  public void bindTalkingService() {
    Intent intent = new Intent(getContext(), MediaDoctorTalkingService.class);
    // BIND_AUTO_CREATE creates the service if it is not already running.
    getContext().getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
  }

  private void bindViews(View view) {
    remainTimeView = view.findViewById(R.id.tv_remain_time);
    voiceStateView = view.findViewById(R.id.tv_current_voice_state);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Binding follows window attachment, and the matching unbind runs on detach.
    bindTalkingService();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    unbindTalkingService();
  }

  @Override
  public void onRelease(Context context) {
    unbindTalkingService();
    // Releasing the window leaves the service and reopens the voice question screen for
    // questionId.
    VoiceQuestionNavigator.startVoiceQuestion(questionId);
  }
}
