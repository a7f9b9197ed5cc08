/*
 * Asks the server whether the logged-in user has an unfinished voice consultation and, if so,
 * reopens its call room, unless that same question was the one last recorded as hung up. The
 * constructor initializes the shared repository with this context and starts the check at once
 * when a user is logged in. The response goes through ArrayResultHelper, and only a first item
 * with a positive id and status 1 or 2 leads anywhere; errors, empty results and other statuses
 * are ignored.
 */
package cn.sylatec.aspirin.askdoctor.mediadoctor.voicecall;

import android.content.Context;

import cn.sylatec.aspirin.askdoctor.api2.AskRepository;
import cn.sylatec.aspirin.askdoctor.mediadoctor.service.activity.VoiceQuestionNavigator;
import cn.sylatec.aspirin.bean.asknetbean.CurrentVoiceQuestionBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.common.glide.ArrayResultHelper;
import cn.sylatec.aspirin.feature.common.glide.RxRequestManager;
import cn.sylatec.aspirin.util.Logger;
import cn.sylatec.sso.v2.util.SsoHelper;

import rx.Subscriber;

/**
 * 检测当前是否存在进行中的语音问题列表。
 */
public class CurrentQuestionChecker {

    private Context context;
    private boolean checking = false;
    private int questionId;
    VoiceStatusReporter reporter;

    public CurrentQuestionChecker(Context context) {
        this.context = context;
        AskRepository.getInstance().init(this.context, RxRequestManager.create(this.context));
        if (SsoHelper.isLoggedIn(context)) {
            checkCurrentQuestion();
        }
    }

    /**
     * 请求检测当前状态
     */
    public void checkCurrentQuestion() {
        // Once set, checking is not cleared anywhere in this class, so each instance sends at most
        // one request and later calls return at once.
        if (checking) {
            return;
        }
        checking = true;
        AskRepository.getInstance().getCurrentVoiceQuestion(new Subscriber<CommonItemArray<CurrentVoiceQuestionBean>>() {
            @Override
            public void onNext(CommonItemArray<CurrentVoiceQuestionBean> result) {
                handleResult(result);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            private void handleResult(CommonItemArray<CurrentVoiceQuestionBean> array) {
                ArrayResultHelper.dispatchResult(array, new ArrayResultHelper.MessageCallback<CommonItemArray<CurrentVoiceQuestionBean>>() {
                    @Override
                    public void onSuccess(CommonItemArray<CurrentVoiceQuestionBean> array) {
                        CurrentVoiceQuestionBean item = array.getFirstItem();

                        // Status 1 resumes with inProgress true and status 2 with false; that flag
                        // is passed unchanged to the room navigator.
                        if (item != null && item.question_id > 0) {
                            // 有问题
                            switch (item.question_status) {
                                case 1:
                                    // 进行中，重新链接
                                    resumeQuestion(item.question_id, true);
                                    break;
                                case 2:
                                    resumeQuestion(item.question_id, false);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {

                    }

                    @Override
                    public void onEmpty() {

                    }
                });
            }
        });
    }

    /**
     * 进行问题继续
     */
    private void resumeQuestion(int questionId, boolean inProgress) {
        this.questionId = questionId;

        Logger.logTestMessage(new String[]{
                "您有正在进行中的语音问诊，即将为您进行重新连接"
        });

        // Example: if the saved hang-up id is 42 and the server reports question 42, the pending
        // hang-up is reported instead of reconnecting; a server id of 43 opens the room.
        final int hangUpQuestionId = AppPreferences.getHangUpQuestionId(context);
        if (hangUpQuestionId == this.questionId) {
            // 之前当前问题挂过机，抹除它。
            VoiceStatusReporter.reportVoiceStatus(context);

        } else {
            openReconnect(inProgress);
        }
    }


    /**
     * Reads the questionId field set in resumeQuestion, so it must only be called after that
     * assignment.
     */
    private void openReconnect(boolean inProgress) {
        VoiceQuestionNavigator.startVoiceQuestionWithRoom(questionId, inProgress);
    }

    public void release() {
        if (reporter != null) {
            reporter.clearContext();
        }
    }
}
