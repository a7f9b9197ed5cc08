/*
 * Runs the voice consultation screen: it starts and binds the talking service, hands it
 * stateListener, and mirrors the reported call state into views and dialogs. Until the binder
 * arrives, serviceApi is a do-nothing TalkingControl whose getState returns null, so
 * getTalkingInfo yields a blank TalkingInfo. Leaving through zoom out, the doctor page or the
 * AppInitializer onLeave event goes through exitRoom, which passes the question to the floating
 * window helper. Later resumes re-register the listener and redraw, and onDestroyView detaches,
 * unbinds and resets the countdown scheduler.
 */
package cn.sylatec.aspirin.askdoctor.mediadoctor.service.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.stat.AskDoctorEvents;
import cn.sylatec.aspirin.askdoctor.mediadoctor.service.EmptyServiceCallback;
import cn.sylatec.aspirin.askdoctor.mediadoctor.service.MediaDoctorTalkingService;
import cn.sylatec.aspirin.askdoctor.mediadoctor.service.TalkingControl;
import cn.sylatec.aspirin.askdoctor.mediadoctor.service.TalkingInfo;
import cn.sylatec.aspirin.askdoctor.mediadoctor.service.TalkingStateListener;
import cn.sylatec.aspirin.askdoctor.mediadoctor.voicecall.CallTipController;
import cn.sylatec.aspirin.askdoctor.mediadoctor.voicecall.WeakDialogList;
import cn.sylatec.aspirin.askdoctor.mediadoctorcore.audio.AudioRouter;
import cn.sylatec.aspirin.askdoctor.mediadoctorcore.permission.FloatWindowPermissionHelper;
import cn.sylatec.aspirin.bean.asknetbean.GetVoiceMessageResponseBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.feature.common.glide.ClickThrottle;
import cn.sylatec.aspirin.feature.common.glide.DialogUtils;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.feature.common.glide.NoopUtil;
import cn.sylatec.aspirin.feature.ui.activity.SimpleCallback;
import cn.sylatec.aspirin.feature.ui.base.AConfig;
import cn.sylatec.aspirin.scheduler.DelayedTask;
import cn.sylatec.aspirin.scheduler.DelayedTaskScheduler;
import cn.sylatec.aspirin.util.AppInitializer;
import cn.sylatec.aspirin.util.Logger;
import cn.sylatec.aspirin.supportmvp.anim.DefaultSupportAnim;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;
import com.alibaba.android.arouter.launcher.ARouter;

@AConfig(
    statusBarColor = "#444c57",
    supportAnimation = DefaultSupportAnim.PushFadeScale.class,
    withSensor = true,
    notEnableSwipeBack = true)
public class VoiceTalkingFragment extends Fragment implements SimpleCallback {

  private View zoomOutButton;

  DelayedTaskScheduler talkingController;
  Context appContext;
  Activity activity;
  CallTipController voiceView;
  TextView doctorInfoText;
  private WeakDialogList dialogHelper;
  private AudioRouter playModeManager;

  private TextView questionIdText;
  private TextView playModelButton;
  private TextView hangUpButton;
  private TextView hangUpText;
  private TextView doctorInfoButton;
  private TextView doctorNameText;
  private TextView remainTimeText;
  private TextView waitTipText;
  private TextView hospitalText;
  private ImageView doctorAvatar;
  private TextView volumeTipText;

  private int questionId = -1;
  private boolean hasCreatedVoiceRoom = false;
  private boolean listenerRegistered = false;

  // 服务尚未连接时使用的空实现
  private TalkingControl serviceApi = new TalkingControl() {
    @Override
    public void registerCallback(TalkingStateListener listener) {

    }

    @Override
    public void toggleSpeaker() {

    }

    @Override
    public void initWithQuestionId(int questionId) {

    }

    @Override
    public void startWaiting() {

    }

    @Override
    public void finishCall() {

    }

    @Override
    public void openDetail() {

    }

    @Override
    public void enableVoiceMode(boolean enable) {

    }

    @Override
    public TalkingInfo getState() {
      return null;
    }
  };
  /**
   * Runs once the bind started in startAndBindService completes; until then, clicks reach the
   * do-nothing placeholder.
   */
  private ServiceConnection serviceConnection = new ServiceConnection() {
    //=========================serviceControl回调 start======================
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      // The binder returned by the service is used directly as its TalkingControl and replaces the
      // placeholder.
      serviceApi = (TalkingControl) service;
      //将当前的callback传递给serviceControl
      serviceApi.registerCallback(stateListener);
      listenerRegistered = true;

      // Passes the hasCreateVoiceRoom argument, which is why readArguments must run before the
      // bind.
      serviceApi.enableVoiceMode(hasCreatedVoiceRoom);
      //若通话已结束,则只更新ui,不再重复请求数据
      if (getTalkingInfo().callEnded) {
        // An ended call is only redrawn from the state the service already holds, so no new
        // request is made for it.
        refreshUi();
      } else {
        //不能在当前问题开始通话
        if (questionId <= 0) {
          // questionId stays -1 when the argument is missing; returning here also skips the
          // speaker button sync below.
          return;
        }
        serviceApi.initWithQuestionId(questionId);
      }
      playModelButton.setSelected(playModeManager.isSpeakerOn());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
  };

  private VoiceTalkingFragment self = this;

  /**
   * Receives the service's events and writes straight into the views, so its methods expect
   * bindViews to have run.
   */
  TalkingStateListener stateListener = new TalkingStateListener() {

    @Override
    public void onNoDoctor() {
      self.showNoDoctorDialog();
    }

    @Override
    public void onStateChanged(TalkingInfo talkingInfo) {
      // Ignores state changes that arrive before the views are bound.
      if (voiceView == null || hangUpText == null || hangUpButton == null) return;
      Logger.logError("test", "TalkingStateModel" + talkingInfo.getVolume());
      // Each code adjusts the call tip, the wait text and the hang-up button. For example, -1200
      // shows reconnecting, opens the reconnect dialog and disables hang-up with its label dimmed
      // to 0.2, while 300, 100, 101 and 400 enable it again. Unlisted codes only resync the
      // speaker button.
      switch (talkingInfo.getVolume()) {
        case 300:
          waitTipText.setText("");
          voiceView.hideReconnecting();
          hangUpButton.setEnabled(true);
          hangUpText.setAlpha(1f);

          break;

        case 100:
          voiceView.showCalling();
          hangUpButton.setEnabled(true);
          hangUpText.setAlpha(1f);

          break;
        case 101:
          waitTipText.setText("");
          voiceView.hideCalling();
          dialogHelper.dismissAll();

          hangUpButton.setEnabled(true);
          hangUpText.setAlpha(1f);

          break;
        case 200:
          waitTipText.setText("");
          voiceView.hideNetworkUnstable();
          if (getTalkingInfo().isActive()) {
          }
          break;
        case -1100:

          voiceView.showNetworkUnstable();

          break;
        case 400:
          waitTipText.setText("");

          hangUpButton.setEnabled(true);
          hangUpText.setAlpha(1f);

          break;
        case -1200:
          voiceView.showReconnecting();
          showReconnectDialog();
          hangUpButton.setEnabled(false);
          hangUpText.setAlpha(0.2f);

          break;
      }
      playModelButton.setSelected(playModeManager.isSpeakerOn());
    }

    @Override
    public void onDoctorInfo(DoctorFullBean doctorInfo) {
      self.showDoctorInfo(doctorInfo);
    }

    @Override
    public void setVolumeTip(String volumeTip) {
      volumeTipText.setText(volumeTip);
    }

    @Override
    public void onFinish() {
      Activity act = getActivity();
      if (act != null) {
        act.finish();
      }
    }

    @Override
    public void setRemainTime(String remainTime) {
      remainTimeText.setText(remainTime);
    }

    @Override
    public void onWaitTimeout() {
      self.showWaitDialog();
    }

    @Override
    public void setDoctorName(String doctorName) {
      doctorNameText.setText(doctorName);
    }

    @Override
    public void onPlayModeChanged(int playMode) {
      // Only VALUE_ONE selects the button; elsewhere, its selection follows
      // AudioRouter.isSpeakerOn.
      if (playMode == AudioRouter.VALUE_ONE) {
        playModelButton.setSelected(true);
      } else {
        playModelButton.setSelected(false);
      }
    }

    @Override
    public void setQuestionId(int questionId) {
      // Shown only when logging is on, since questionIdText is bound only then.
      if (Logger.shouldLog() && questionIdText != null) {
        questionIdText.setText("当前问题ID：" + questionId);
      }
    }
  };

  //=========================serviceControl回调 end======================

  private MaterialDialog dialog = null;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Reset for each new view so the first onResume after it does not register the listener before
    // the service connects.
    firstResume = true;
    // Paired with removeListener in onDestroyView.
    registerNetworkListener();
    return inflater.inflate(R.layout.mediadoctor_voice_talking_index_service, container, false);
  }

  private boolean firstResume = true;

  private AppInitializer.Listener networkListener = new AppInitializer.Listener() {
    @Override
    public void onEnter() {

    }

    @Override
    public void onLeave() {
      // Hands the call to the floating window when AppInitializer reports onLeave.
      exitRoom();
    }
  };

  private void registerNetworkListener() {
    AppInitializer.getInstance().addListener(networkListener);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Order matters: arguments are read before the bind so onServiceConnected sees questionId, and
    // views are bound before CallTipController receives waitTipText.
    talkingController = new DelayedTaskScheduler();
    readArguments();
    bindViews(view);
    voiceView = new CallTipController(appContext, waitTipText);
    dialogHelper = new WeakDialogList();
    playModeManager = new AudioRouter(appContext);
    startAndBindService();

    bindClickListeners();
  }

  private void startAndBindService() {
    initPermission();
    Intent intent = new Intent(appContext, MediaDoctorTalkingService.class);
    // Started as well as bound, so the service is not tied only to this fragment's binding.
    appContext.startService(intent);
    appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
  }

  private void readArguments() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      // Missing arguments leave questionId at -1 and the voice room flag false.
      questionId = bundle.getInt("question_id", -1);
      hasCreatedVoiceRoom = bundle.getBoolean("hasCreateVoiceRoom", false);
    }
  }

  private void bindViews(View view) {
    bindDebugViews(view);
    playModelButton = view.findViewById(R.id.btn_voice_play_model);
    hangUpButton = view.findViewById(R.id.btn_voice_hang_up_icon);
    hangUpText = view.findViewById(R.id.tv_voice_hang_up_txt);
    doctorInfoButton = view.findViewById(R.id.btn_voice_doctor_info_icon);
    doctorNameText = view.findViewById(R.id.tv_doctor_name);
    remainTimeText = view.findViewById(R.id.tv_remain_time);
    waitTipText = view.findViewById(R.id.tv_wait_tip);
    hospitalText = view.findViewById(R.id.tv_doctor_hospital);
    doctorAvatar = view.findViewById(R.id.iv_doctor_icon);
    volumeTipText = view.findViewById(R.id.tv_volume_tip);
    zoomOutButton = view.findViewById(R.id.btn_zoom_out);
    doctorInfoText = view.findViewById(R.id.tv_voice_doctor_info_txt);
    // Doctor info stays dimmed until showDoctorInfo raises it to full opacity.
    doctorInfoText.setAlpha(0.2f);
  }

  private void bindDebugViews(View view) {
    if (Logger.shouldLog()) {
      questionIdText = view.findViewById(R.id.test_current_question_id_tv);
      if (questionIdText != null) {
        questionIdText.setVisibility(View.VISIBLE);
      }
    }
  }

  private void refreshUi() {
    // serviceApi is null after onDestroyView, and the placeholder's getState returns null, so
    // nothing is drawn in either case.
    if (serviceApi == null) {
      return;
    }
    TalkingInfo state = serviceApi.getState();
    if (state == null) {
      return;
    }
    //更新医生信息
    if (state.doctorFullBean != null) {
      showDoctorInfo(state.doctorFullBean);
    }
    stateListener.onStateChanged(state);
    //更新问题ID
    if (NoopUtil.isEnabled()) {
      questionIdText.setText("" + state.questionId);
    }
    //更新医生名字
    doctorNameText.setText(state.doctorName);
    //更新剩余时间信息
    remainTimeText.setText(state.remainTime);
    //更新提示信息
    volumeTipText.setText(state.volumeTip);
  }

  public void showDoctorInfo(DoctorFullBean doctorInfo) {
    ImageLoader.loadAvatar(appContext, doctorInfo.avatar, doctorAvatar);
    doctorNameText.setText(getTalkingInfo().doctorName);
    // The hospital line changes only when a name is present; otherwise, it keeps its current
    // visibility.
    if (!TextUtils.isEmpty(doctorInfo.hospital_name)) {
      hospitalText.setVisibility(View.VISIBLE);
      hospitalText.setText(doctorInfo.hospital_name);
    }
    doctorInfoButton.setEnabled(true);
    doctorInfoText.setAlpha(1f);
  }

  private TalkingInfo getTalkingInfo() {
    // Never returns null: with no service or no state, a fresh TalkingInfo is returned, so writes
    // to it are lost and its flags read as defaults.
    TalkingInfo state = serviceApi != null ? serviceApi.getState() : null;
    return state != null ? state : new TalkingInfo();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    appContext = getActivity().getApplicationContext();
    activity = getActivity();
  }

  private void showReconnectDialog() {
    // Returns without a dialog while ClickThrottle reports this key as throttled for the 20000 ms
    // window.
    if (ClickThrottle.isThrottled("showDialogDoctorReconnectTip", 20000)) {
      return;
    }
    //如果已经有dialog在展示,则不再弹
    if (dialog != null) {
      // A dialog that is still showing is kept, and a dismissed one is dropped so a new one can
      // open.
      if (dialog.isShowing()) {
        return;
      } else {
        dialog = null;
      }
    }
    dialog = DialogUtils.showSimpleDialog((Context) activity, "医生通话意外中断",
        "请不要退出当前页面，医生正在努力尝试恢复通话。若2分钟内仍未恢复，将自动退还全部费用",
        "知道了", (DialogUtils.ConfirmCallback) null);
    dialogHelper.addDialog(dialog);
  }

  private void showWaitDialog() {
    // Countdown task that talkingController runs up to 60 times. Each run stops it once the room
    // is ready; otherwise, it writes the remaining count into the negative button, so 42 left
    // gives "放弃(42s)". dispatch clicks that button, which leads to onNegative and finishCall.
    DelayedTask task = new DelayedTask() {
      MDButton button;

      @Override
      protected void runCallback() {
        if (getTalkingInfo().isRoomReady()) {
          cancel();
          return;
        }
        // The button is looked up once from the dialog stored by setData and then reused.
        if (button == null) {
          MaterialDialog dialog = (MaterialDialog) getData();
          if (dialog != null) {
            button = dialog.getActionButton(DialogAction.NEGATIVE);
          }
        }
        if (button != null) {
          String buttonText = "放弃(" + getRemaining() + "s)";
          button.setText(buttonText);
        }
      }

      @Override
      public void dispatch() {
        if (button != null) {
          button.performClick();
        }
      }
    }.setMaxCount(60);

    MaterialDialog dialog = DialogUtils.showDualButtonDialog(activity, "医生正忙",
        "暂时没有医生可接诊，我们正在为你持续呼叫，是否继续等待？", "继续", "放弃(60s)",
        new DialogUtils.DualButtonCallback() {
          @Override
          public void onPositive() {
            // Cancelling first keeps the countdown from clicking the give-up button later.
            talkingController.cancelTask(task);
            serviceApi.startWaiting();
          }

          @Override
          public void onNegative() {
            talkingController.cancelTask(task);
            serviceApi.finishCall();
          }
        });

    dialogHelper.addDialog(dialog);

    // Stored before the task is scheduled so that runCallback can find the dialog's button.
    task.setData(dialog);

    //若房间尚未准备好,则启动倒计时
    if (!getTalkingInfo().isRoomReady()) {
      // If the room is already ready, no countdown starts and the dialog waits for the user.
      talkingController.addTask(appContext, task);
    }
  }

  private void showNoDoctorDialog() {
    MaterialDialog dialog = DialogUtils.showSimpleDialog(activity, "暂无医生接诊",
        "本次问诊提前结束，将自动退还全部费用", "知道了",
        () -> serviceApi.openDetail());

    dialogHelper.addDialog(dialog);
  }

  private void bindClickListeners() {

    //免提
    playModelButton.setOnClickListener((v) -> {

      // Taps within the 2000 ms throttle window are ignored.
      if (ClickThrottle.isThrottled("btn_voice_play_model", 2000)) {
        return;
      }

      serviceApi.toggleSpeaker();
      AskDoctorEvents.onEvent(appContext, "event_voiceinqury_wait_bottom_click", "bottom", "免提");
    });
    //查看医生信息
    doctorInfoButton.setOnClickListener(v -> {
      GetVoiceMessageResponseBean bean = getTalkingInfo().doctorInfo;
      // Only a positive doctor_user_id opens the doctor page, after which exitRoom hands the call
      // to the floating window.
      if (bean != null && bean.doctor_user_id > 0) {
        ARouter.getInstance()
            .build("/doctor/detail")
            .withInt("doctor_id", bean.doctor_user_id)
            .navigation();
        exitRoom();
        AskDoctorEvents.onEvent(appContext, "event_voiceinqury_wait_bottom_click", "bottom",
            "医生资料");
      }
    });
    //挂断
    hangUpButton.setOnClickListener(v -> {
      GetVoiceMessageResponseBean bean = getTalkingInfo().voiceMessage;
      // With no voice message, or a live_status of 0 or 3, the user is asked whether to stop
      // waiting; any other status asks whether to hang up.
      if (bean == null || bean.live_status == 0 || bean.live_status == 3) {
        showCancelWaitDialog();
      } else {
        showHangUpDialog();
      }
      AskDoctorEvents.onEvent(appContext, "event_voiceinqury_wait_bottom_click", "bottom", "挂断");
    });

    //缩小
    zoomOutButton.setOnClickListener(view -> {
      // Does nothing until the service is bound and has state, since exitRoom reads the question
      // ID from that state.
      if (serviceApi != null && serviceApi.getState() != null) {
        finishActivity();
        exitRoom();
      }
    });
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  private void exitRoom() {
    int quesId = getTalkingInfo().questionId;
    // Without a positive question ID, nothing is handed off and listenerRegistered stays as it
    // was.
    if (quesId > 0) {
      FloatWindowPermissionHelper helper = FloatWindowPermissionHelper.getInstance();
      helper.setQuestionId(quesId);
      helper.setHasCreateVoiceRoom(hasCreatedVoiceRoom);
      // Clearing listenerRegistered means onDestroyView will not install the empty callback.
      serviceApi.registerCallback(null);
      listenerRegistered = false;
      FloatWindowPermissionHelper.getInstance().startFloatWindow(appContext);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    playModelButton.setSelected(playModeManager.isSpeakerOn());
    initPermission();
    // The first resume follows onCreateView, where onServiceConnected does the registering. Later
    // resumes register again because exitRoom may have detached the listener, and then redraw from
    // the service state.
    if (firstResume) {
      firstResume = false;
    } else {
      serviceApi.registerCallback(stateListener);
      listenerRegistered = true;
      refreshUi();
    }
  }

  private void initPermission() {
    FloatWindowPermissionHelper.getInstance().checkPermission();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unbinding only detaches this screen and does not stop the started service. serviceApi is set
    // to null so that refreshUi returns early afterwards. The service ignores a null callback, so
    // an empty one takes this screen's place.
    if (listenerRegistered && serviceApi != null) {
      serviceApi.registerCallback(new EmptyServiceCallback());
      listenerRegistered = false;
    }
    appContext.unbindService(serviceConnection);
    serviceApi = null;
    if (networkListener != null) {
      AppInitializer.getInstance().removeListener(networkListener);
    } else {
      networkListener = null;
    }
    // Resets the scheduler that runs the wait dialog's countdown.
    talkingController.reset();
  }

  public void finishActivity() {
    Activity act = this.getActivity();
    if (act != null) {
      act.finish();
    }
  }

  @Override
  public void onCallback() {
    finishActivity();
    exitRoom();
  }

  private void showHangUpDialog() {
    // The fourth argument labels the positive button, so "取消" does nothing and "确定" runs
    // onNegative, which opens the detail page.
    MaterialDialog dialog = DialogUtils.showDualButtonDialog(activity, "挂断后本次语音问诊将自动结束，是否确认挂断？", "",
        "取消", "确定", new DialogUtils.DualButtonCallback() {
          @Override
          public void onPositive() {
            //什么都不做
          }

          @Override
          public void onNegative() {
            serviceApi.openDetail();
          }
        });
    dialogHelper.addDialog(dialog);
  }

  private void showCancelWaitDialog() {
    // As in the hang-up dialog, "等待" keeps waiting and "不等待" opens the detail page.
    MaterialDialog dialog = DialogUtils.showDualButtonDialog(activity, "正在为你通知医生接诊，确定取消等待？", "",
        "等待", "不等待", new DialogUtils.DualButtonCallback() {
          @Override
          public void onPositive() {
            //什么都不做
          }

          @Override
          public void onNegative() {
            serviceApi.openDetail();
          }
        });
    dialogHelper.addDialog(dialog);
  }
}
