/*
 * Sets up a voice call for the view's question. start tells the view at once if the voice line is
 * ready; otherwise connectVoice schedules one repeating DelayedTask that calls createVoiceRoom. A
 * successful room response cancels that task, passes the push URL to the view and reports the call
 * as started, while the task's dispatch reports failure. loadDoctor fetches doctor details
 * separately, and stop resets the scheduler. start, stop and connectVoice are synchronized and
 * share callManager and pendingCall.
 */
package cn.sylatec.aspirin.askdoctor.mediadoctor.voiceroom;

import android.content.Context;

import cn.sylatec.aspirin.AppGlobals;
import cn.sylatec.aspirin.askdoctor.api2.AskRepository;
import cn.sylatec.aspirin.bean.asknetbean.MediaDoctorVoiceRoomBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.feature.common.favorites.presenter.FavoritesPresenterImpl;
import cn.sylatec.aspirin.feature.common.glide.ArrayResultHelper;
import cn.sylatec.aspirin.net.api.ServiceApi;
import cn.sylatec.aspirin.scheduler.DelayedTask;
import cn.sylatec.aspirin.scheduler.DelayedTaskScheduler;
import cn.sylatec.aspirin.util.Logger;
import cn.sylatec.aspirin.util.ToastUtils;

import rx.Subscriber;

/**
 *
 * 语音咨询P层
 */

public class MediaDoctorVoicePresenter extends FavoritesPresenterImpl<MediaDoctorVoiceContract.VoiceView> implements MediaDoctorVoiceContract.VoiceBinding {

    /**
     * Created in start, so start must run before stop or connectVoice touch it.
     */
    DelayedTaskScheduler callManager;
    /**
     * At most one scheduled room request; connectVoice replaces it and a successful response
     * clears it.
     */
    private DelayedTask pendingCall;

    public MediaDoctorVoicePresenter(Context context, MediaDoctorVoiceContract.VoiceView view) {
        super(context, view);

        // ServiceApi is initialised here so loadDoctor can use it.
        ServiceApi.getInstance().init(context, AppGlobals.getTracker());

    }

    @Override
    public synchronized void start() {
        // Each call to start creates a new scheduler.
        callManager = new DelayedTaskScheduler();

        // 先判断语音线路是否就位
        if (view.isVoiceReady()) {
            notifyCallStarted();
        } else {
            // 可能需要等待线路就绪
            connectVoice();
        }
    }


    @Override
    public synchronized void stop() {
        super.stop();

        callManager.reset();
    }

    private void notifyCallStarted() {
        view.onCallStarted();
    }


    public void loadDoctor(int doctorId) {
        ServiceApi.getInstance().getDoctors(null, doctorId, new Subscriber<CommonItemArray<DoctorListBean>>() {
            @Override
            public void onNext(CommonItemArray<DoctorListBean> value) {
                ArrayResultHelper.dispatchResult(value, new ArrayResultHelper.MessageCallback<CommonItemArray<DoctorListBean>>() {
                    @Override
                    public void onSuccess(CommonItemArray<DoctorListBean> value) {

                        // Only the first item's doctor is shown; a null doctor, an empty result or
                        // an error leaves the view unchanged.
                        DoctorFullBean doctor = value.getFirstItem().doctor;

                        if (doctor!=null) {
                            view.showDoctor(doctor);
                        }
                    }

                    @Override
                    public void onEmpty() {

                    }

                    @Override
                    public void onError(String message) {

                    }
                });
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }


    private void createVoiceRoom() {
        // The question ID is read from the view on every attempt.
        int questionId = view.getQuestionId();


        AskRepository.getInstance().getMediaDoctorVoiceRoom(questionId, new Subscriber<CommonItemArray<MediaDoctorVoiceRoomBean>>() {
            @Override
            public void onNext(CommonItemArray<MediaDoctorVoiceRoomBean> value) {

                ArrayResultHelper.dispatchResult(value, new ArrayResultHelper.MessageCallback<CommonItemArray<MediaDoctorVoiceRoomBean>>() {
                    @Override
                    public void onSuccess(CommonItemArray<MediaDoctorVoiceRoomBean> value) {
                        Logger.logTestAndToast("房间创建成功....................");

                        // The task is cancelled before the result is used, so no further attempts
                        // follow a success.
                        callManager.cancelTask(pendingCall);
                        pendingCall = null;

                        String push_url = value.getFirstItem().push_url;

                        Logger.logTestAndToast("成功了："+push_url);
                        // The push URL goes to the view before onCallStarted.
                        view.showPushUrl(push_url);

                        view.onCallStarted();

                    }

                    @Override
                    public void onError(String message) {
                        // Failures here only log; pendingCall stays scheduled, so its later runs
                        // can try again.
                        Logger.logTestAndToast("失败002");
                    }

                    @Override
                    public void onEmpty() {
                        Logger.logTestAndToast("失败003");
                    }
                });
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.logTestAndToast("失败001");
            }

        });
    }


    public synchronized void connectVoice() {

        // Cancelling the previous task keeps two request loops from running at once.
        if (pendingCall!=null) {
            callManager.cancelTask(pendingCall);
        }


        // 定时调用接口创建语音房间
        pendingCall = new DelayedTask() {
            @Override
            protected void runCallback() {
                createVoiceRoom();
            }

            @Override
            public void dispatch() {
                // Tells the view the call failed and shows a network toast.
                view.onCallFailed();

                ToastUtils.showToast("网络异常，无法建立语音连接");
            }
        }.setMaxCount(25).setInterval(3);

        // Adding the task to the scheduler starts the attempts to create a room.
        callManager.addTask(context, pendingCall);
    }

}
