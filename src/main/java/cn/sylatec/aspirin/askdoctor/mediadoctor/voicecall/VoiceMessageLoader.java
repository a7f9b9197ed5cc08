/*
 * Polls the server for the voice-message status of one question id on a repeating scheduled task
 * and forwards each outcome to an optional callback. On every tick the task asks a RetryCounter
 * whether to skip; a false answer sends a request, and every completion path of that request
 * resets the counter. start registers the task with the scheduler once, and cancel resets the
 * scheduler so start can run again.
 */
package cn.sylatec.aspirin.askdoctor.mediadoctor.voicecall;

import android.content.Context;

import cn.sylatec.aspirin.askdoctor.api2.AskRepository;
import cn.sylatec.aspirin.bean.asknetbean.GetVoiceMessageRequestBean;
import cn.sylatec.aspirin.bean.asknetbean.GetVoiceMessageResponseBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.feature.common.glide.ArrayResultHelper;
import cn.sylatec.aspirin.feature.common.glide.RxRequestManager;
import cn.sylatec.aspirin.scheduler.DelayedTask;
import cn.sylatec.aspirin.scheduler.DelayedTaskScheduler;

import rx.Subscriber;

/**
 * 人工电话接听状态监测。
 */
public class VoiceMessageLoader {

    private Context context;
    private GetVoiceMessageRequestBean request;

    DelayedTaskScheduler requestLoader = new DelayedTaskScheduler();
    private VoiceMessageCallback callback;

    /**
     * Sits between the request and the caller, so results arriving before setCallback need no null
     * check at each call site; a null message reaches the caller as an empty string.
     */
    private VoiceMessageCallback forwardingCallback = new VoiceMessageCallback() {
        @Override
        public void onSuccess(GetVoiceMessageResponseBean current) {
            if (callback != null) {
                callback.onSuccess(current);
            }
        }

        @Override
        public void onError2(String message) {
            if (callback != null) {
                if (message == null) {
                    message = "";
                }
                callback.onError2(message);
            }
        }
    };

    private RetryCounter retryCounter = new RetryCounter();

    private DelayedTask requestTask = new DelayedTask() {
        @Override
        protected void runCallback() {
            // While a request is pending, ticks are skipped: tick 1 sends, ticks 2 to 11 skip, and
            // tick 12 sends again if no callback has reset the counter by then. Once reset, the
            // next tick sends at once.
            if (!retryCounter.tryRetry()) {
                AskRepository.getInstance().getVoiceMessage(request, new Subscriber<CommonItemArray<GetVoiceMessageResponseBean>>() {
                    @Override
                    public void onNext(CommonItemArray<GetVoiceMessageResponseBean> result) {
                        handleResult(result);
                    }

                    @Override
                    public void onCompleted() {
                        // 请求结束，不论如何，都要重置。
                        retryCounter.reset();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures reach the caller as onError2 with an empty message,
                        // the same as an empty result.
                        forwardingCallback.onError2(null);
                        retryCounter.reset();
                    }

                    private void handleResult(CommonItemArray<GetVoiceMessageResponseBean> array) {
                        ArrayResultHelper.dispatchResult(array, new ArrayResultHelper.MessageCallback<CommonItemArray<GetVoiceMessageResponseBean>>() {
                            @Override
                            public void onSuccess(CommonItemArray<GetVoiceMessageResponseBean> array) {
                                GetVoiceMessageResponseBean item = array.getFirstItem();
                                forwardingCallback.onSuccess(item);
                                retryCounter.reset();
                            }

                            @Override
                            public void onError(String errorMessage) {
                                forwardingCallback.onError2(errorMessage);
                                retryCounter.reset();
                            }

                            @Override
                            public void onEmpty() {
                                forwardingCallback.onError2(null);
                                retryCounter.reset();
                            }
                        });
                    }
                });
            }
        }
    }.setInterval(1);

    private boolean requesting = false;

    public VoiceMessageLoader(Context context, int voiceQuestionId) {
        this.context = context;
        this.request = new GetVoiceMessageRequestBean(voiceQuestionId);
        AskRepository.getInstance().init(this.context, RxRequestManager.create(this.context));
    }

    /**
     * 设置回调监听
     */
    public void setCallback(VoiceMessageCallback callback) {
        this.callback = callback;
    }

    public GetVoiceMessageRequestBean getRequest() {
        return request;
    }

    /**
     * 设置重试间隔
     */
    public void setRetryCount(int intervalSeconds) {
        // Only values from 1 to 9 are applied; anything else, such as 0 or 10, is ignored and the
        // current interval stays.
        if (intervalSeconds > 0 && intervalSeconds < 10) {
            requestTask.setInterval(intervalSeconds);
        }
    }

    /**
     * 开始请求人工语音监测
     */
    public void start() {
        // requesting stops a second start from adding the same task to the scheduler twice.
        if (!requesting) {
            requesting = true;
            requestLoader.addTask(context, requestTask);
        }
    }

    /**
     * 停止数据请求
     */
    public void cancel() {
        // retryCounter is not reset here, so if a request is still pending, a later start keeps
        // skipping ticks until that request finishes or the skip count runs out.
        requestLoader.reset();
        requesting = false;
    }

    public interface VoiceMessageCallback {
        void onSuccess(GetVoiceMessageResponseBean current);

        void onError2(String errorMessage);
    }

}
