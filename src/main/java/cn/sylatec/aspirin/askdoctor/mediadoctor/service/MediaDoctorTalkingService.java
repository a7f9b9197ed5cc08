/*
 * Runs one voice consultation call as an Android bound service: binding returns a TalkingBinder,
 * and initWithQuestionId with a positive id builds the pusher, player, reporter, message loader
 * and voice player, then starts waiting and a presenter. Poll results arrive in onSuccess, whose
 * live_status chooses waiting, call start with a countdown, or a jump to the question detail page.
 * Push and play SDK events update the shared TalkingInfo and trigger throttled restarts. View
 * updates go to talkingView, whose delegate registerCallback sets. onCreate must run before the
 * rest, and initComponents before anything touching the player, pusher or loader.
 */
package cn.sylatec.aspirin.askdoctor.mediadoctor.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.stat.AskDoctorEvents;
import cn.sylatec.aspirin.askdoctor.mediadoctor.voiceroom.MediaDoctorVoiceContract;
import cn.sylatec.aspirin.askdoctor.mediadoctor.voiceroom.MediaDoctorVoicePresenter;
import cn.sylatec.aspirin.askdoctor.mediadoctor.voicecall.VoiceMessageLoader;
import cn.sylatec.aspirin.askdoctor.mediadoctor.voicecall.VoicePlayer;
import cn.sylatec.aspirin.askdoctor.mediadoctor.voicecall.VoiceStatusReporter;
import cn.sylatec.aspirin.askdoctor.mediadoctorcore.LivePlayerManager;
import cn.sylatec.aspirin.askdoctor.mediadoctorcore.LivePusherManager;
import cn.sylatec.aspirin.askdoctor.mediadoctorcore.audio.AudioRouter;
import cn.sylatec.aspirin.bean.asknetbean.GetVoiceMessageRequestBean;
import cn.sylatec.aspirin.bean.asknetbean.GetVoiceMessageResponseBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.feature.common.glide.ClickThrottle;
import cn.sylatec.aspirin.feature.common.glide.MainHandler;
import cn.sylatec.aspirin.scheduler.DelayedTask;
import cn.sylatec.aspirin.scheduler.DelayedTaskScheduler;
import cn.sylatec.aspirin.scheduler.TaskListener;
import cn.sylatec.aspirin.util.Logger;
import cn.sylatec.aspirin.util.ThreadPools;
import cn.sylatec.aspirin.util.ToastUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXLivePushListener;

/**
 * Implementing VoiceMessageCallback lets the VoiceMessageLoader built in initComponents send poll
 * results to onSuccess and failures to onError2.
 */
public class MediaDoctorTalkingService extends Service implements VoiceMessageLoader.VoiceMessageCallback {

    /**
     * 对外显示的变化
     */
    private DelegatingTalkingListener talkingView = new DelegatingTalkingListener();
    /**
     * One mutable instance read and written by the SDK listeners, timers, report-thread tasks,
     * executor tasks, the binder and onSuccess; getState hands out this same object.
     */
    TalkingInfo state = new TalkingInfo();
    /**
     * 模拟定时器任务
     */
    DelayedTaskScheduler timerManager;

    /**
     * Created in initComponents, so stopPlaying, changeLiveStatus and the listeners need
     * initWithQuestionId to have run first.
     */
    private LivePlayerManager player;
    private LivePusherManager pusher;
    /**
     * Background looper named report-voice-status, started in onCreate and quit in onDestroy;
     * reportHandler posts the delayed status checks and error reports onto it.
     */
    private HandlerThread reportThread;
    private Handler reportHandler;
    /**
     * Maps push event codes to state: some codes only log, error codes clear the connected flag
     * and may restart pushing and report, and 1002 marks the room joined and can end waiting.
     */
    private ITXLivePushListener pushListener = new ITXLivePushListener() {
        @Override
        public void onPushEvent(int i, Bundle bundle) {
            Logger.logError("mytest", "push event:" + i + " bundle:" + bundle);
            switch (i) {
                case 1103:
                    Logger.logTestMessage("1103   - 硬编码启动失败，采用软编码");
                    break;
                case 1104:
                    Logger.logTestMessage("1104   - 视频编码失败非致命错内部会重启编码器");
                    break;
                case 1105:
                    Logger.logTestMessage("1105   - 视频编码码率异常，警告");
                    break;
                case 1106:
                    Logger.logTestMessage("1106   - 视频编码码率异常，警告");
                    break;
                case -1307:
                    state.roomJoined = false;
                    // falls through to 1102
                case 1102:
                    // changeLiveStatus may still turn the -1100 request into 100 while the live
                    // status is 0 or 3.
                    state.setConnected(false);
                    changeLiveStatus(-1100);
                    // Every caller passes false, so only the in-progress check, the throttle and
                    // pusher.isPushing decide whether a restart happens.
                    reconnectPush(false);
                    statusReporter.reportPushError(i, bundle);
                    showNetworkErrorToast();
                    break;
                // These codes only clear the connected flag; no restart, report or status change
                // follows.
                case -1301:
                case -1302:
                case -1303:
                case -1304:
                case -1305:
                case -1306:
                    state.setConnected(false);
                    break;
                // Unlike 1102, these codes restart and report but show no toast and leave the
                // displayed status alone.
                case 3001:
                case 3002:
                case 3003:
                case 3004:
                case 3005:
                    state.setConnected(false);
                    reconnectPush(false);
                    statusReporter.reportPushError(i, bundle);
                    break;
                case 1101:
                    showNetworkErrorToast();
                    break;
                // setVolume is the same setter changeState uses for the displayed status, so 200
                // is stored there.
                case 1001:
                    state.setConnected(true);
                    state.setVolume(200);
                    break;
                case 1002:
                    // 1002 is the only push event that sets roomJoined to true; the same
                    // isRoomReady check also runs after play event 2004.
                    state.roomJoined = true;
                    state.setConnected(true);
                    changeLiveStatus(200);
                    cancelWaitingIfNeeded();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onNetStatus(Bundle bundle) {
        }
    };

    /**
     * cancelWaiting runs on every call where isRoomReady is true.
     */
    private void cancelWaitingIfNeeded() {
        if (state.isRoomReady()) {
            cancelWaiting();
        }
    }

    /**
     * Maps play event codes to the playing flag: 2004 marks the SDK ready and playing and requests
     * status 300, while error codes clear playing and try a throttled player restart, some also
     * scheduling a delayed status check or error report.
     */
    private ITXLivePlayListener playListener = new ITXLivePlayListener() {
        @Override
        public void onPlayEvent(int i, Bundle bundle) {
            Logger.logError("mytest", "play event:" + i + " bundle:" + bundle);
            switch (i) {
                case 2004:
                    state.sdkReady = true;
                    state.setPlaying(true);
                    // Status 300 cancels the reconnection timer inside changeLiveStatus, unless
                    // the idle check turns it into 100.
                    changeLiveStatus(300);
                    cancelWaitingIfNeeded();
                    break;
                case 2106:
                    Logger.logTestMessage("2106   - 硬解启动失败，采用软解");
                    break;
                case 2108:
                    Logger.logTestMessage("2108   - 当前流硬解第一个I帧失败，SDK自动切软解");
                    break;
                case -2301:
                    state.sdkReady = false;
                    // falls through to 2103
                case 2103:
                    // -2301 and 2103 are the only play events that schedule the delayed status
                    // check.
                    state.setPlaying(false);
                    checkPlayStatusDelayed();
                    reportPlayErrorDelayed(i, bundle);
                    reconnectPlay(false);
                    break;
                case -2303:
                case -2306:
                case -2305:
                case -2304:
                case 2101:
                case 2102:
                    state.setPlaying(false);
                    reconnectPlay(false);
                    break;
                // These report the error after a delay but, unlike 2103, schedule no status check.
                case -2302:
                case 3001:
                case 3002:
                case 3003:
                case 3005:
                    state.setPlaying(false);
                    reconnectPlay(false);
                    reportPlayErrorDelayed(i, bundle);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onNetStatus(Bundle bundle) {
        }
    };

    /**
     * Shows the toast only while getLiveStatus is 0 or 3, which includes having no poll yet
     * outside recording mode, and at most once per 15000 window of its throttle key.
     */
    private void showNetworkErrorToast() {
        if (isIdleStatus() && !ClickThrottle.isThrottled("showNetWorkErrorToast", 15000)) {
            ToastUtils.showToast("当前网络不稳定，请检查网络设置");
        }
    }

    /**
     * Starts pushing to the stored patient URL only when no in-progress live status applies, the
     * pusher is idle, the URL is non-empty and the key is not throttled; returns whether it
     * started. Example: live_status 1 makes isLiveInProgress true, so it returns false.
     */
    private boolean tryRecreatePush() {
        if (!isLiveInProgress() && !this.pusher.isPushing()) {
            if (!TextUtils.isEmpty(this.state.doctorInfo.patient_push_url) && !ClickThrottle.isThrottled("tryRecreatePush", 5000)) {
                this.pusher.setPushUrl(this.state.doctorInfo.patient_push_url);
                this.pusher.startPush();
                return true;
            }
        }
        return false;
    }

    /**
     * Mirrors tryRecreatePush for the player and the doctor play URL, with its own throttle key.
     */
    private boolean tryRecreatePlay() {
        if (!isLiveInProgress() && !this.player.isLivePlaying()) {
            if (!TextUtils.isEmpty(this.state.doctorInfo.doctor_play_url) && !ClickThrottle.isThrottled("tryRecreatePlay", 5000)) {
                this.player.setPlayUrl(this.state.doctorInfo.doctor_play_url);
                this.player.startPlay();
                return true;
            }
        }
        return false;
    }

    /**
     * Sends event 0; called from cancelWaiting and when a status 6 or 7 poll finds the call
     * active.
     */
    private void reportEndOfCall() {
        this.statusReporter.reportEvent(0);
    }

    /**
     * Restarts only when no in-progress status applies, the argument is false, the player reports
     * playing and the key is unused within 30000 * 5.
     */
    private void reconnectPlay(boolean isLiveInProgress) {
        if (!isLiveInProgress() && !ClickThrottle.isThrottled("tryReconnectPlay", 30000 * 5) && !isLiveInProgress && player.isLivePlaying()) {
            player.restartIfIdle();
        }
    }

    private void reconnectPush(boolean isLiveInProgress) {
        if (!isLiveInProgress() && !ClickThrottle.isThrottled("tryReconnectPush", 30000 * 5) && !isLiveInProgress && pusher.isPushing()) {
            pusher.restartIfIdle();
        }
    }

    /**
     * Non-positive ids and the id already stored are ignored, so a repeated poll with the same
     * doctor_user_id triggers no second loadDoctor.
     */
    private void setDoctorUserId(int server_doctor_user_id) {
        if (server_doctor_user_id > 0 && state.doctorInfo.doctor_user_id != server_doctor_user_id) {
            this.state.doctorInfo.doctor_user_id = server_doctor_user_id;
            presenter.loadDoctor(server_doctor_user_id);
        }
    }

    /**
     * True only for live_status 1, 2, 4, 8, 9, 10, 11 or 12 of the last poll, the same set for
     * which onSuccess finishes the service; false before any poll.
     */
    private boolean isLiveInProgress() {
        if (this.state.voiceMessage != null) {
            switch (state.voiceMessage.live_status) {
                case 1:
                case 2:
                case 4:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * Fresh instance per bind; clients cast it to TalkingControl, and every method acts on this
     * service's fields.
     */
    private final class TalkingBinder extends Binder implements TalkingControl {

        @Override
        public void registerCallback(TalkingStateListener listener) {
            // isViewShowing reads hasDelegate, so the registered listener also changes how waiting
            // timers end.
            talkingView.setDelegate(listener);
        }

        @Override
        public void toggleSpeaker() {
            self.toggleSpeaker();
        }

        @Override
        public void initWithQuestionId(int questionId) {
            // Non-positive ids are ignored; a later id only changes state.questionId, because
            // initServiceData builds its parts once.
            if (questionId > 0) {
                state.questionId = questionId;
                initServiceData();
            }
        }

        @Override
        public void startWaiting() {
            // The new 300-count timer ends with onNoDoctor, or opens the detail page when no
            // delegate is set.
            self.restartWaitingTimer();
        }

        @Override
        public void finishCall() {
            // finishCall and openDetail both end in openQuestionDetail.
            self.navigateToDetail();
        }

        @Override
        public TalkingInfo getState() {
            // Returns the live instance, so the caller sees later changes.
            return state;
        }

        @Override
        public void openDetail() {
            self.openQuestionDetail();
        }

        @Override
        public void enableVoiceMode(boolean recording) {
            // Only true has an effect: the binder can set recording but never clear it.
            if (recording) {
                state.recording = true;
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new TalkingBinder();
    }

    /**
     * Releases call resources first, then drops pending report tasks and quits the looper so
     * delayed lambdas posted there no longer run.
     */
    @Override
    public void onDestroy() {
        releaseResources();
        if (this.reportHandler != null) {
            this.reportHandler.removeCallbacksAndMessages(null);
            this.reportHandler = null;
        }
        if (this.reportThread != null) {
            reportThread.quit();
            reportThread = null;
        }
        super.onDestroy();
        Logger.logTestAndToast("问题结束，服务已停止");
    }

    /**
     * callEnded is set true on first entry and not reset here, so the body runs once per service.
     */
    private void initServiceData() {
        Logger.logTestAndToast("initServiceData");
        if (!state.callEnded) {
            state.callEnded = true;

            // Components must exist first: stopPlaying uses the player and startVoiceInquiry uses
            // the audio player and timers.
            initComponents();
            this.talkingView.setQuestionId(getQuestionId());

            stopPlaying();
            // With no poll yet and recording true, getLiveStatus returns 7, not idle, so -1100 is
            // kept and the start time resets instead of the waiting flow starting.
            if (state.recording) {
                changeLiveStatus(-1100);
            } else {
                startVoiceInquiry();
            }
            // Created last and started at once; its callbacks feed the push URL, doctor profile,
            // call start and failure back into this service.
            initPresenter(this.context);
        }
    }

    /**
     * Same route and mode pair toggleSpeaker uses when leaving the speaker.
     */
    public void stopPlaying() {
        this.player.routeToReceiver();
        this.talkingView.onPlayModeChanged(AudioRouter.VALUE_THREE);
    }

    /**
     * After onDestroy clears the field this builds a Handler on the calling thread's looper, which
     * that thread must have.
     */
    public Handler getReportHandler() {
        return this.reportHandler == null ? new Handler() : this.reportHandler;
    }

    /**
     * Last polled live_status; before any poll, 7 in recording mode and 0 otherwise.
     */
    public int getLiveStatus() {
        return (this.state == null || this.state.voiceMessage == null) ? this.state.recording ? 7 : 0 : this.state.voiceMessage.live_status;
    }

    /**
     * Status 0 or 3 counts as idle; changeLiveStatus and showNetworkErrorToast depend on it.
     */
    private boolean isIdleStatus() {
        switch (getLiveStatus()) {
            case 0:
            case 3:
                return true;
            default:
                return false;
        }
    }

    /**
     * The parameter shadows the field, hence the this. prefix; the number is stored through
     * setVolume, which startStateCheck later reads back.
     */
    public void changeState(int state) {
        int stateWaiting = state;
        this.state.setVolume(stateWaiting);
        this.talkingView.onStateChanged(this.state);
    }

    /**
     * Steps run in order: while idle any request becomes 100; -1200 without connection becomes
     * -1100; -1100 resets the start time; -1200 no longer recent becomes 200 if connected, else
     * -1100. A -1200 turned into -1100 by that last step does not reset the start time. Example:
     * connected, not idle, not recent, -1200 gives 200 with no timer change.
     */
    public void changeLiveStatus(int status) {
        if (this.state != null) {
            stopPlayer();

            // 如果在最初状态，切换为等待接听
            int localStatus = isIdleStatus() ? 100 : status;
            if (localStatus == -1200 && !state.isConnected()) {
                localStatus = -1100;
            }
            if (localStatus == -1100) {
                state.resetStartTime();
            }
            if (localStatus == -1200 && !state.isRecent()) {
                localStatus = state.isConnected() ? 200 : -1100;
            }
            changeState(localStatus);
            switch (localStatus) {
                case -1200:
                    // Created once and left running: each callback copies the remaining count into
                    // reconnection_time, for at most 120 counts.
                    if (this.reconnectionTimer == null) {
                        this.reconnectionTimer = new DelayedTask() {
                            @Override
                            protected void runCallback() {
                                int currentTime = getRemaining();
                                getRequestBean().reconnection_time = currentTime;
                            }
                        }.setMaxCount(120);
                        timerManager.addTask(context, this.reconnectionTimer);
                    }
                    break;
                // The field is kept after cancelling, so a later -1200 creates no new reconnection
                // timer.
                case 300:
                    timerManager.cancelTask(this.reconnectionTimer);
                    getRequestBean().reconnection_time = -923911;
                    return;
            }
        }
    }

    /**
     * Audio goes back to the receiver only if the player reports audio playing and the dialog
     * flag, set when toggleSpeaker picks the speaker, is false.
     */
    private void stopPlayer() {
        if (!this.state.isDialogShown() && this.player.isAudioPlaying() && this.player != null) {
            this.player.routeToReceiver();
        }
    }

    /**
     * At most once per 1000 window: after 500 on the report thread it hops to the main thread and
     * requests -1200 if still connected, else -1100, reading the flag at that later time.
     */
    private void checkPlayStatusDelayed() {
        if (!ClickThrottle.isThrottled("delaySetLocalLiveStatusPlayError", 1000)) {
            getReportHandler().postDelayed(() -> MainHandler.getHandler(context).post(() -> {
                if (state.isConnected()) {
                    changeLiveStatus(-1200);
                } else {
                    changeLiveStatus(-1100);
                }
            }), 500);
        }
    }

    /**
     * After 500, and only if still connected, reports push success and the play error and sets the
     * loader's retry count to 2; all play events share one key, so a second error within 2000 is
     * dropped.
     */
    private void reportPlayErrorDelayed(int event, Bundle bundle) {
        if (!ClickThrottle.isThrottled("delayReportPlayError bundle", 2000)) {
            getReportHandler().postDelayed(() -> {
                if (state.isConnected()) {
                    statusReporter.reportPushSuccess();
                    statusReporter.reportPlayError(event, bundle);
                    voiceMessageManager.setRetryCount(2);
                }
            }, 500);
        }
    }

    /**
     * voiceMessageManager, audioPlayer and statusReporter are created in initComponents; context
     * is the application context from onCreate.
     */
    private VoiceMessageLoader voiceMessageManager;
    private VoicePlayer audioPlayer;
    private VoiceStatusReporter statusReporter;
    private Context context;

    /**
     * Used inside anonymous classes and the binder, where this names the inner object.
     */
    MediaDoctorTalkingService self = this;

    public int getQuestionId() {
        return this.state.questionId;
    }

    /**
     * Reached from the presenter's showPushUrl: stores the URL, tries to push, flags
     * patient_message_exist and mutes the pusher, which cancelWaiting unmutes.
     */
    public void setPatientPushUrl(String pushUrl) {
        this.state.doctorInfo.patient_push_url = pushUrl;
        tryRecreatePush();
        this.getRequestBean().patient_message_exist = true;
        if (pusher != null) {
            pusher.setMuted(true);
        }
    }

    /**
     * Before initComponents each call returns a new bean, so writes to it are lost; afterwards it
     * returns the loader's request.
     */
    private GetVoiceMessageRequestBean getRequestBean() {
        return voiceMessageManager != null ? voiceMessageManager.getRequest() : new GetVoiceMessageRequestBean(this.state.questionId);
    }

    /**
     * Synchronized with a null check, so the countdown is created once per service. Each callback
     * shows the remaining time, stores count_down_time and plays the five-minute notice at exactly
     * 300; dispatch opens the detail page.
     */
    private synchronized void startCountDown(int countDownTimeFromServer) {
        if (this.countDownTimer == null) {
            countDownTimer = new DelayedTask() {
                // Cached maximum, -1 until first read.
                private int maxLiveLength = -1;
                @Override
                protected void runCallback() {
                    int countDownTime = getRemaining();
                    String currentTime = formatCountDown(countDownTime);
                    talkingView.setRemainTime(currentTime);
                    getRequestBean().count_down_time = countDownTime;
                    if (countDownTime == 300) {
                        audioPlayer.playFiveMinutesLeft();
                    }
                }

                @Override
                public boolean isSuspended() {
                    if (state != null && state.voiceMessage != null) {
                        switch (state.voiceMessage.live_status) {
                            case 0:
                            case 3:
                                break;
                            default:
                                return !(pusher.isStreaming() && player.isMuted());
                        }
                    }
                    return true;
                }

                @Override
                public void dispatch() {
                    openQuestionDetail();
                }

                // Takes room_live_length on first read and afterwards only raises it. Example: 600
                // cached and the server sends 900, so it logs and returns 900; a later 700 still
                // returns 900.
                @Override
                public int getMaxCount() {
                    if (maxLiveLength <= 0) {
                        this.maxLiveLength = state.doctorInfo.room_live_length;
                    }
                    if (this.maxLiveLength < state.doctorInfo.room_live_length) {
                        Logger.logTestMessage("医生为用户延长了通话时长");
                        this.maxLiveLength = state.doctorInfo.room_live_length;
                    }
                    return this.maxLiveLength;
                }
            };
            // In voice mode a positive server value sets the count already used. Example: max 900
            // and 600 from the server give setCount(300).
            if (countDownTimeFromServer > 0 && isVoiceMode()) {
                this.countDownTimer.setCount(this.countDownTimer.getMaxCount() - countDownTimeFromServer);
            }
            timerManager.addTask(this.context, this.countDownTimer);
        }
    }

    /**
     * Copies URLs, doctor id and room length into state, overwriting only with non-empty or
     * positive values, then branches on live_status: the in-progress set finishes the service, 0
     * and 3 keep waiting and retry both streams, and 5, 6 and 7 start the call when state.isActive
     * is true, else retry the streams.
     */
    @Override
    public void onSuccess(GetVoiceMessageResponseBean voiceMessage) {
        this.state.voiceMessage = voiceMessage;
        if (!TextUtils.isEmpty(voiceMessage.doctor_play_url)) {
            this.state.doctorInfo.doctor_play_url = voiceMessage.doctor_play_url;
            // The doctor id is taken only when the same response has a non-empty play URL.
            if (voiceMessage.doctor_user_id > 0) {
                setDoctorUserId(voiceMessage.doctor_user_id);
                this.getRequestBean().doctor_message_exist = true;
            }
        }
        if (!TextUtils.isEmpty(voiceMessage.patient_push_url)) {
            this.state.doctorInfo.patient_push_url = voiceMessage.patient_push_url;
            this.getRequestBean().patient_message_exist = true;
        }
        if (voiceMessage.room_live_length > 0) {
            this.state.doctorInfo.room_live_length = voiceMessage.room_live_length;
        }
        switch (voiceMessage.live_status) {
            case 1:
            case 2:
            case 4:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                this.player.clearReconnecting();
                this.pusher.clearReconnecting();

                openDetailAndFinish();
                break;
            case 0:
                // speakerOn lets startVoiceInquiry run once, so repeated status 0 polls only
                // refresh the doctor text and retry both streams.
                startVoiceInquiry();
                if (voiceMessage.notify_doctor_num > 0) {
                    // The count text appears only while no doctor id is known; with
                    // notify_doctor_num 3 it shows 3.
                    if (this.state.doctorInfo.doctor_user_id <= 0) {
                        talkingView.setDoctorName(String.format("已通知%d位医生", voiceMessage.notify_doctor_num));
                    }
                }
                tryRecreatePlay();
                tryRecreatePush();
                break;
            case 3:
                startVoiceInquiry();
                tryRecreatePlay();
                tryRecreatePush();
                break;
            case 5:
                // Only status 5 also sets the loader's retry count to 3.
                if (this.state.isActive()) {
                    voiceMessageManager.setRetryCount(3);
                    onCallStarted(voiceMessage.count_down_time);
                } else {
                    tryRecreatePlay();
                    tryRecreatePush();
                }
                showCountDownText(voiceMessage);
                break;
            case 6:
                if (this.state.isActive()) {
                    onCallStarted(voiceMessage.count_down_time);
                } else {
                    tryRecreatePlay();
                    tryRecreatePush();
                }
                showCountDownText(voiceMessage);
                // isActive is read again after onCallStarted: active reports event 0, connected
                // but inactive reports push success, otherwise the start time resets.
                boolean liveInProgress = this.state.isActive();
                if (liveInProgress) {
                    reportEndOfCall();
                } else if (this.state.isConnected()) {
                    statusReporter.reportPushSuccess();
                } else {
                    state.resetStartTime();
                }
                break;
            case 7:
                if (this.state.isActive()) {
                    onCallStarted(voiceMessage.count_down_time);
                } else {
                    tryRecreatePlay();
                    tryRecreatePush();
                }
                showCountDownText(voiceMessage);
                // Same handling as status 6.
                boolean isPaired = this.state.isActive();
                if (isPaired) {
                    reportEndOfCall();
                } else if (this.state.isConnected()) {
                    statusReporter.reportPushSuccess();
                } else {
                    state.resetStartTime();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Needs recording, a false muted flag and a positive count; once onCallStarted sets muted,
     * only the countdown timer updates the text, even in the same poll.
     */
    private void showCountDownText(GetVoiceMessageResponseBean voiceMessage) {
        if (!this.state.muted && this.state.recording && voiceMessage.count_down_time > 0) {
            String currentTime = formatCountDown(voiceMessage.count_down_time);
            this.talkingView.setRemainTime(currentTime);
        }
    }

    /**
     * isAudioPlaying picks the direction: true switches to the receiver, false to the speaker. The
     * route and dialog flag change on a shared executor, but the view gets the new mode at once on
     * the calling thread, so it can update before the route does.
     */
    public void toggleSpeaker() {
        if (this.player != null) {
            if (!AudioRouter.isSupported(this.context)) {
                ToastUtils.showToast("抱歉，当前手机暂不支持切换功能");
            } else {
                Logger.logTestAndToast("听筒状态要被改变了");
                if (this.player.isAudioPlaying()) {
                    ThreadPools.getSharedExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            self.player.routeToReceiver();
                            self.state.setDialogShown(false);
                            Logger.logTestAndToast("外放 False");
                        }
                    });
                    self.talkingView.onPlayModeChanged(AudioRouter.VALUE_THREE);
                } else {
                    ThreadPools.getSharedExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            self.player.routeToSpeaker();
                            self.state.setDialogShown(true);
                            Logger.logTestAndToast("外放 True");
                        }
                    });
                    self.talkingView.onPlayModeChanged(AudioRouter.VALUE_ONE);
                }

            }
        }
    }

    /**
     * A poll error only resets the start time; the message is unused.
     */
    @Override
    public void onError2(String errorMessage) {
        state.resetStartTime();
    }

    /**
     * timerManager is used without a check, so onCreate must have run; onDestroy also calls this,
     * so after stopAndFinish it may run twice.
     */
    private void releaseResources() {
        this.timerManager.reset();
        if (this.voiceMessageManager != null) {
            this.voiceMessageManager.cancel();
        }
        if (this.statusReporter != null) {
            this.statusReporter.clearContext();
        }
        if (this.voiceMessageManager != null) {
            this.voiceMessageManager.cancel();
        }
        if (this.player != null) {
            this.player.destroy();
        }
        if (this.pusher != null) {
            this.pusher.destroy();
        }
        if (this.audioPlayer != null) {
            this.audioPlayer.stop();
        }
        if (this.presenter != null) {
            this.presenter.stop();
        }

    }

    /**
     * Calls the loader's start; the presenter's onCallStarted callback invokes it.
     */
    public void stopMessageReport() {
        if (this.voiceMessageManager != null) {
            this.voiceMessageManager.start();
        }
    }

    private void navigateToDetail() {
        openQuestionDetail();
    }

    /**
     * Skipped while context is null, which holds before onCreate.
     */
    private void persistQuestionState() {
        if (this.state != null && this.context != null) {
            VoiceStatusReporter.reportVoiceStatusOnce(this.context, this.state.questionId);
        }
    }

    /**
     * Persists and finishes the service first, then opens the detail page by question id with
     * login required; stopAndFinish leaves questionId in place.
     */
    private void openQuestionDetail() {
        cleanupCall();
        ARouter.getInstance().build("/askdoctor/question/detail")
                .withString("key_question_id", String.valueOf(this.state.questionId))
                .withBoolean("NEED_LOGIN", true)
                .navigation();
    }

    private void cleanupCall() {
        persistQuestionState();
        stopAndFinish();
    }

    /**
     * Unlike openQuestionDetail this navigates before finishing and persists nothing; onSuccess
     * uses it for the statuses isLiveInProgress also matches.
     */
    private void openDetailAndFinish() {
        int localQuestionId = state.questionId;
        ARouter.getInstance().build("/askdoctor/question/detail")
                .withString("key_question_id", String.valueOf(localQuestionId))
                .withBoolean("NEED_LOGIN", true)
                .navigation();
        stopAndFinish();
    }

    private boolean isFinishing = false;

    private void stopAndFinish() {
        // Guards against reentry from onFinish or release steps; the flag is cleared afterwards,
        // so a later separate call runs the whole sequence again.
        if (!isFinishing) {
            isFinishing = true;
            this.talkingView.onFinish();
            releaseResources();
            stopSelf();
            isFinishing = false;
        }
    }

    /**
     * 开启语音问诊
     */
    public void startVoiceInquiry() {
        // speakerOn makes this run once per service: it requests status 100, starts a 300-count
        // waiting timer, sets the volume tip, plays the waiting prompt and shows a one-doctor
        // notice.
        if (!state.speakerOn) {
            state.speakerOn = true;
            AskDoctorEvents.onEvent(context, "event_voiceinqury_wait_view_appear");
            changeLiveStatus(100);
            // The old waiting timer is cancelled before replacement, so two never run together.
            timerManager.cancelTask(this.waitingTimer);
            this.waitingTimer = createWaitingTimer(300, task -> {
                // If the room is still not ready, a shown view gets onWaitTimeout; without one,
                // waiting restarts.
                if (!state.isRoomReady()) {
                    if (isViewShowing()) {
                        this.talkingView.onWaitTimeout();
                    } else {
                        restartWaitingTimer();
                    }
                }
            });
            timerManager.addTask(this.context, this.waitingTimer);
            this.talkingView.setVolumeTip(getString(R.string.voice_turn_the_media_volume_to_maximum));
            this.audioPlayer.playWaitDoctorReceive();
            this.talkingView.setDoctorName("已通知1位医生");
        }
    }

    /**
     * True while talkingView has a delegate from registerCallback.
     */
    public boolean isViewShowing() {
        return this.talkingView.hasDelegate();
    }

    public boolean isVoiceMode() {
        return this.state.recording;
    }

    /**
     * Example: 305 gives 05:05; minutes are not capped, so 6000 gives 100:00.
     */
    private String formatCountDown(int countDownTimeSeconds) {
        int m, s;
        m = countDownTimeSeconds / 60;
        s = countDownTimeSeconds % 60;
        return String.format("剩余 %02d:%02d", m, s);
    }

    /**
     * Each callback shows the remaining count as time; the caller's listener is attached with
     * setListener.
     */
    private DelayedTask createWaitingTimer(int seconds, TaskListener mTaskListener) {
        return new DelayedTask() {
            @Override
            protected void runCallback() {
                String currentTime = formatCountDown(getRemaining());
                talkingView.setRemainTime(currentTime);
            }
        }
                .setMaxCount(seconds)
                .setListener(mTaskListener);
    }

    /**
     * countDownTimer, stateCheckTimer and reconnectionTimer are created at most once per service,
     * since their creators check for null and nothing clears them; waitingTimer is replaced each
     * restart.
     */
    private DelayedTask waitingTimer;
    private DelayedTask countDownTimer;
    private DelayedTask stateCheckTimer;
    private DelayedTask reconnectionTimer;

    /**
     * Requests status 101, stops prompts, sends event 0, clears the tip and unmutes the pusher;
     * uses audioPlayer and pusher, so initComponents must have run.
     */
    public void cancelWaiting() {
        this.timerManager.cancelTask(this.waitingTimer);
        changeLiveStatus(101);
        this.audioPlayer.stop();
        reportEndOfCall();
        this.talkingView.setVolumeTip("");
        pusher.setMuted(false);
    }

    /**
     * With interval 4, each callback sets -1200 through changeState, bypassing changeLiveStatus,
     * and reports push success when connected but not playing; the stored -1200 stops it from
     * firing again until the status changes.
     */
    public void startStateCheck() {
        if (this.stateCheckTimer == null) {
            this.stateCheckTimer = new DelayedTask() {
                @Override
                protected void runCallback() {
                    if (!state.isPlaying() && state.isConnected() && state.getVolume() != -1200 && statusReporter != null) {
                        Logger.logTestAndToast("tryInitTimerForCheckCurrentState 触发责任转换 医生责任");
                        changeState(-1200);
                        statusReporter.reportPushSuccess();
                    }
                }
            }.setInterval(4);
            this.timerManager.addTask(this.context, this.stateCheckTimer);
        }
    }

    /**
     * The muted flag makes this run once: cancelWaiting requests 101, then 400, then 101 again;
     * the start prompt plays only outside recording mode before the countdown and state check
     * start.
     */
    public void onCallStarted(int callStartTime) {
        if (!this.state.muted) {
            this.state.muted = true;
            cancelWaiting();
            changeLiveStatus(400);
            if (!this.state.recording) {
                this.audioPlayer.playBeanReceived();
            }
            changeLiveStatus(101);
            startCountDown(callStartTime);
            startStateCheck();
        }
    }

    /**
     * Reached through the presenter's showDoctor callback.
     */
    public void setDoctorInfo(DoctorFullBean doctorFullBean) {
        this.state.doctorFullBean = doctorFullBean;
        this.talkingView.onDoctorInfo(doctorFullBean);
    }

    /**
     * The field is replaced every time, but the timer is scheduled only while the room is not
     * ready.
     */
    private void restartWaitingTimer() {
        this.timerManager.cancelTask(this.waitingTimer);
        this.waitingTimer = createWaitingTimer(300, task -> {
            if (isViewShowing()) {
                this.talkingView.onNoDoctor();
            } else {
                openQuestionDetail();
            }
        });
        if (!this.state.isRoomReady()) {
            timerManager.addTask(this.context, this.waitingTimer);
        }
    }

    /**
     * Creates the scheduler, application context, talkingView's service link and the report thread
     * with its handler, which later code assumes exist.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        timerManager = new DelayedTaskScheduler();
        this.context = getApplicationContext();
        talkingView.setService(this);

        reportThread = new HandlerThread("report-voice-status");
        reportThread.start();
        reportHandler = new Handler(reportThread.getLooper());

    }

    /**
     * questionId must already be set, because the reporter and loader take it when built.
     */
    private void initComponents() {
        this.pusher = new LivePusherManager(this.context);
        this.pusher.setPushListener(this.pushListener);
        this.player = new LivePlayerManager(this.context);
        this.player.setPlayListener(this.playListener);
        this.statusReporter = new VoiceStatusReporter(this.context, state.questionId);
        this.voiceMessageManager = new VoiceMessageLoader(this.context, getQuestionId());
        this.voiceMessageManager.setCallback(this);
        this.audioPlayer = new VoicePlayer(this.context);
    }

    /**
     * Created in initPresenter and stopped in releaseResources.
     */
    MediaDoctorVoicePresenter presenter;

    /**
     * Adds nothing to the default; the call is driven through binding.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Loading, empty and toast callbacks do nothing; push URL, doctor, call start and failure go
     * to service methods, and failure opens the detail page.
     */
    private void initPresenter(Context context) {
        presenter = new MediaDoctorVoicePresenter(context, new MediaDoctorVoiceContract.VoiceView() {
            @Override
            public void showLoading() {

            }

            @Override
            public int getQuestionId() {
                return self.getQuestionId();
            }

            @Override
            public boolean isVoiceReady() {
                return state.recording;
            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void setPresenter(MediaDoctorVoiceContract.VoiceBinding binding) {

            }

            @Override
            public void showEmpty() {

            }

            @Override
            public void showPushUrl(String pushUrl) {
                self.setPatientPushUrl(pushUrl);
            }

            @Override
            public void onCallStarted() {
                self.stopMessageReport();
            }

            @Override
            public void showDoctor(DoctorFullBean doctor) {
                self.setDoctorInfo(doctor);
            }

            @Override
            public void onCallFailed() {
                openQuestionDetail();
            }

            @Override
            public void showToastMessage(String message) {


            }
        });
        presenter.start();
    }

}
