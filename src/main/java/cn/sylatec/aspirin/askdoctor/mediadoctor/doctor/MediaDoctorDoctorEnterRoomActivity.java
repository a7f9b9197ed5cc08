/*
 * Lets a doctor enter the voice room for a question and keeps the doctor's outgoing stream and the
 * patient's incoming stream running. onCreate binds the views, wires a toggle for a looping tip
 * sound, creates the pusher, player and permission helpers, and asks for permissions. The start
 * button parses the question ID, checks permissions, and requests the room from AskRepository. A
 * response with a non-empty push URL creates the status reporter, starts both streams and starts a
 * voice-message loader that calls back into this activity. The pushStarted and playStarted flags
 * are set from stream listener callbacks, and the reporter gets event 0 once both are true;
 * onDestroy reports event 4 and releases everything.
 */
package cn.sylatec.aspirin.askdoctor.mediadoctor.doctor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.api2.AskRepository;
import cn.sylatec.aspirin.askdoctor.mediadoctor.voicecall.VoiceMessageLoader;
import cn.sylatec.aspirin.askdoctor.mediadoctor.voicecall.VoiceStatusReporter;
import cn.sylatec.aspirin.askdoctor.mediadoctorcore.LivePlayerManager;
import cn.sylatec.aspirin.askdoctor.mediadoctorcore.LivePusherManager;
import cn.sylatec.aspirin.askdoctor.mediadoctorcore.VoicePlayer;
import cn.sylatec.aspirin.askdoctor.mediadoctorcore.permission.PermissionCallback;
import cn.sylatec.aspirin.askdoctor.mediadoctorcore.permission.PermissionRequester;
import cn.sylatec.aspirin.bean.asknetbean.DoctorEnterVoiceRoomBean;
import cn.sylatec.aspirin.bean.asknetbean.GetVoiceMessageResponseBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.feature.common.glide.ArrayResultHelper;
import cn.sylatec.aspirin.feature.common.glide.RxRequestManager;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.util.Logger;
import cn.sylatec.aspirin.util.ToastUtils;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.ui.TXCloudVideoView;

import rx.Subscriber;

import java.util.List;

public class MediaDoctorDoctorEnterRoomActivity extends BaseSupportActivity implements VoiceMessageLoader.VoiceMessageCallback {

    /**
     * These views are looked up in onCountdownFinished, so they stay null until that method has
     * run after setContentView.
     */
    TextView questionStateText;
    TXCloudVideoView pushView;
    TXCloudVideoView playView;
    /**
     * The pusher, player and permission helpers are created once in onCreate and released in
     * onDestroy.
     */
    LivePusherManager pushManager;
    LivePlayerManager playManager;
    PermissionRequester permissionHelper;
    TextView playModeText;

    /**
     * Non-null means a consultation has been accepted, and btnStartVoice refuses a second entry
     * while it is set; it is assigned only when the room response carries a non-empty push URL.
     */
    private VoiceStatusReporter mediaRoom;

    /**
     * Each flag is set by its own stream listener and never reset, so notifyStreamsReady can only
     * succeed after both streams have reported.
     */
    private boolean pushStarted = false;
    private boolean playStarted = false;

    private Button playTipButton;


    /**
     * Created together with mediaRoom, and cancelled in onDestroy if it exists.
     */
    private VoiceMessageLoader voiceSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.media_doctor_doctor_enter_room_index);


        // This must follow setContentView, because every findViewById inside resolves against that
        // layout.
        onCountdownFinished();

        pushManager = new LivePusherManager(this);
        playManager = new LivePlayerManager(this);
        permissionHelper = new PermissionRequester(this);

        // 请求权限
        permissionHelper.requestPermissions(new PermissionCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                // 无论是第一次获取权限，还是已被授权过
            }

            @Override
            public void onDenied(List<String> permissionsDenied) {
                // 拒绝权限
            }
        });
    }


    /**
     * 转为听筒模式
     */
    public void btnChangeToTelephone(View view) {
        // After switching the route, hideProgress refreshes the mode label from the player's
        // state, not from the button that was pressed.
        playManager.routeToReceiver();

        Toast.makeText(context, "当前：听筒模式", Toast.LENGTH_LONG).show();

        hideProgress();
    }

    /**
     * 转为外放模式
     */
    public void btnChangeToSpeaker(View view) {
        playManager.routeToSpeaker();

        Toast.makeText(context, "当前：外放模式", Toast.LENGTH_LONG).show();

        hideProgress();
    }


    /**
     * 初始化控件
     */
    private void onCountdownFinished() {

        questionStateText = (TextView) findViewById(R.id.currentVoiceQuestionState);
        pushView = (TXCloudVideoView) findViewById(R.id.video_view);

        playView = (TXCloudVideoView) findViewById(R.id.play_video_view);


        playTipButton = (Button) findViewById(R.id.btnPlayTipAudio);

        // The button toggles the shared VoicePlayer: while it plays, the sound stops and the label
        // goes back; otherwise the file plays with the flag true, and the label changes only in
        // onPrepared, so a start that fails leaves the old text.
        playTipButton.setOnClickListener(v -> {

            // getInstance(context) returns the same player that onDestroy stops, so leaving the
            // screen also silences the tip sound.
            if (VoicePlayer.getInstance(context).isPlaying()) {

                playTipButton.setText("播放提示音");

                VoicePlayer.getInstance(context).stop();
            } else {

                VoicePlayer.getInstance(context).play("/sdcard/ask_doctor_wait_doctor_increase6.mp3", true, new VoicePlayer.PlayerCallback() {
                    @Override
                    public void onPrepared() {

                        playTipButton.setText("停止提示音");
                    }

                    @Override
                    public void onError(Exception exception) {

                    }
                });
            }

        });


        playModeText = (TextView) findViewById(R.id.txtCurrentPlayMode);

    }

    /**
     * Both stream listeners call this, and whichever arrives second triggers the report. Example:
     * push event 1002 arrives first (true, false), so nothing happens; play event 2004 later makes
     * both true, so event 0 is reported; any repeat of either event reports 0 again.
     */
    private void notifyStreamsReady() {
        if (pushStarted && playStarted) {

            // mediaRoom is assigned before startStreams is called, so it is set when a listener
            // reaches here.
            mediaRoom.reportEvent(0);
        }
    }

    private void startStreams(DoctorEnterVoiceRoomBean voiceStreams) {

        String pushUrl = voiceStreams.doctor_push_url;
        String playUrl = voiceStreams.patient_play_url;


        // The URL and listener are set before startPush so the first push event reaches the
        // listener.
        pushManager.setPushUrl(pushUrl);
        pushManager.setPushListener(new ITXLivePushListener() {
            @Override
            public void onPushEvent(int event, Bundle param) {
                switch (event) {
                    // Only event 1002 changes state; every other push event is ignored.
                    case 1002:
                        pushStarted = true;

                        notifyStreamsReady();
                        break;
                }
            }

            @Override
            public void onNetStatus(Bundle status) {

            }
        });
        pushManager.startPush();


        playManager.setPlayUrl(playUrl);
        playManager.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                switch (event) {
                    // Only event 2004 changes state; every other play event is ignored.
                    case 2004:
                        playStarted = true;

                        notifyStreamsReady();
                        break;
                }
            }

            @Override
            public void onNetStatus(Bundle status) {

            }
        });
        playManager.startPlay();
    }


    @Override
    protected void onResume() {
        super.onResume();

        hideProgress();

    }


    /**
     * Sets the mode label from isAudioPlaying; the null check covers a call made before onCreate
     * has created playManager.
     */
    public void hideProgress() {

        if (playManager != null) {
            if (playManager.isAudioPlaying()) {
                playModeText.setText("当前为外放模式");
            } else {
                playModeText.setText("当前为听筒模式");
            }
        }
    }


    @Override
    protected void onDestroy() {
        // The shared tip audio player is stopped first. Every other release is null-checked because
        // the reporter, loader and managers exist only if their setup step ran. The reporter sends
        // event 4 before its context is cleared.
        super.onDestroy();

        VoicePlayer.getInstance(context).stop();

        if (mediaRoom != null) {
            mediaRoom.reportEvent(4);

            Logger.logTestMessage("通话已经挂断");

            mediaRoom.clearContext();
        }

        if (voiceSession != null) {
            voiceSession.cancel();
        }

        if (playManager != null) {
            playManager.destroy();
        }

        if (pushManager != null) {
            pushManager.destroy();
        }
    }


    /**
     * Entry is refused on an active consultation, a missing ID or missing permissions, in that
     * order; only then is the room requested.
     */
    public void btnStartVoice(View view) {

        if (mediaRoom != null) {
            ToastUtils.showToast("您当前正在接诊，请不要重复接诊");

            return;
        }


        EditText etQuestionId = (EditText) findViewById(R.id.etQuestionId);

        String soptId = etQuestionId.getText().toString();

        // Examples: "" or "abc" give 0, "-3" gives -3, and both are rejected below; "12" gives 12
        // and goes on.
        int doctorId = parseQuestionId(soptId);

        if (doctorId <= 0) {
            ToastUtils.showToast("没有输入问题ID");

            return;
        }


        ToastUtils.showToast("进入房间中，请稍后");


        // The "entering" toast above is already shown when this check fails.
        if (!permissionHelper.hasAllPermissions()) {
            ToastUtils.showToast("缺少语音问诊相关权限");
            return;
        }

        // The repository is initialised with this activity's context and a new request manager
        // before each request.
        AskRepository.getInstance().init(context, RxRequestManager.create(context));

        AskRepository.getInstance().getDoctorEnterVoiceRoom(doctorId, new Subscriber<CommonItemArray<DoctorEnterVoiceRoomBean>>() {
            @Override
            public void onNext(CommonItemArray<DoctorEnterVoiceRoomBean> value) {

                ArrayResultHelper.dispatchResult(value, new ArrayResultHelper.MessageCallback<CommonItemArray<DoctorEnterVoiceRoomBean>>() {
                    @Override
                    public void onSuccess(CommonItemArray<DoctorEnterVoiceRoomBean> value) {

                        DoctorEnterVoiceRoomBean roomInfo = value.getFirstItem();

                        // An empty push URL ends here with no message, and mediaRoom stays null,
                        // so the button can be pressed again.
                        if (!TextUtils.isEmpty(roomInfo.doctor_push_url)) {

                            // The reporter is created before startStreams so that
                            // notifyStreamsReady has a target.
                            mediaRoom = new VoiceStatusReporter(context, doctorId);


                            Logger.logTestMessage("接诊成功");
                            startStreams(roomInfo);

                            // 读取语音信息
                            voiceSession = new VoiceMessageLoader(MediaDoctorDoctorEnterRoomActivity.this, doctorId);
                            // Loader results come back to onSuccess and onError2 below.
                            voiceSession.setCallback(MediaDoctorDoctorEnterRoomActivity.this);
                            voiceSession.start();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtils.showToast("异常：" + message);
                    }

                    @Override
                    public void onEmpty() {
                        ToastUtils.showToast("没有数据");
                    }
                });
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast("出错了" + e.getMessage());
            }
        });
    }

    // 输入为空或不是数字时按未输入处理
    private static int parseQuestionId(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }


    /**
     * Status 5 reports event 0, and any other status reports a push success; the bean's text form
     * is then shown.
     */
    @Override
    public void onSuccess(GetVoiceMessageResponseBean voiceData) {


        if (voiceData.live_status == 5) {
            // mediaRoom is assigned before the loader is created, so it is set whenever the loader
            // calls back.
            mediaRoom.reportEvent(0);
        } else {
            mediaRoom.reportPushSuccess();
        }

        questionStateText.setText("当前问题状态：\n" + voiceData);
    }


    @Override
    public void onError2(String message) {

    }
}
