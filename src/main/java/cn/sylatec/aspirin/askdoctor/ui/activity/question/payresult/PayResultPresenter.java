/*
 * Drives the pay-result screen. Its three public fields are set by PayResultPresenterFactory right
 * after construction. takeView picks the header variant and shows the injected reply time. For
 * drug questions it then reloads the question detail, which can replace that time with the
 * server's value, and it always loads the recommended doctors. A doctor click refetches the
 * question, rebuilds a local draft from it and opens the order page for that doctor. Every request
 * is bound to this presenter's lifetime through bindLife.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.question.payresult;

import android.content.Context;

import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberErrorCode;
import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberErrorEmpty;
import cn.sylatec.aspirin.askdoctor.api.AskDoctorApi;
import cn.sylatec.aspirin.askdoctor.mvp.AskDoctorBasePresenter;
import cn.sylatec.aspirin.askdoctor.presenter.LocalDraftPresenter;
import cn.sylatec.aspirin.askdoctor.ui.activity.question.QuestionDraftHelper;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.LocalDraftBean;
import cn.sylatec.aspirin.bean.docnetbean.VolunteerCareRecommendBean;
import cn.sylatec.aspirin.bean.questionnetbean.BizQuestionDetailBean;

public class PayResultPresenter extends AskDoctorBasePresenter<PayResultContract.View2> implements PayResultContract.Presenter {
    /**
     * Holds -1 when the launch intent carried no id; that value is still sent to both requests
     * unchanged.
     */
    public int questionId;

    public boolean isDrugQuestion;

    /**
     * May be null; the view substitutes a placeholder in that case.
     */
    public String doctorAvgReplyTime;

    public PayResultPresenter(Context context, AskDoctorApi api) {
        super(context, api);
    }

    @Override
    public void takeView(PayResultContract.View2 view2) {
        super.takeView(view2);

        // Either branch also attaches the head view to the recommend adapter.
        if (isDrugQuestion) {
            mView.hideProgress();
        } else {
            mView.showQuestionButton();
        }

        // Shows the injected value at once; loadQuestionDetail may overwrite it when the detail
        // arrives.
        mView.showAvgReplyTime(doctorAvgReplyTime);

        if (isDrugQuestion) {
            loadQuestionDetail();
        }
        loadRecommendDoctors();
    }

    private void loadQuestionDetail() {
        // Both the success and fault paths of this request end in dismissDialog.
        mView.showRetry();
        // This API takes the id as a string, so 42 becomes "42", while the recommend call below
        // takes the int.
        service.getBizQuestionDetail("" + questionId).bindLife(this).subscribe(new DsmSubscriberErrorCode<BizQuestionDetailBean>() {
            @Override
            public void onSuccess(BizQuestionDetailBean bizQuestionDetailBean) {
                handleDetail(bizQuestionDetailBean);
            }

            @Override
            public void onFault(int httpCode, String errorMessage, Throwable throwable) {
                mView.showToastMessage(errorMessage);
                mView.dismissDialog();
            }

            private void handleDetail(BizQuestionDetailBean data) {
                mView.dismissDialog();
                // The reply time is replaced only when both nested doctor objects exist; otherwise
                // the injected value stays on screen.
                if (data.doctor != null && data.doctor.doctor != null) {
                    mView.showAvgReplyTime(data.doctor.doctor.avg_reply_time_str);
                }
            }
        });
    }

    private void loadRecommendDoctors() {
        service.getVolunteerCareRecommend(questionId).bindLife(this).subscribe(new DsmSubscriberErrorEmpty<CommonItemArray<VolunteerCareRecommendBean>>() {
                    @Override
                    public void onSuccess(CommonItemArray<VolunteerCareRecommendBean> commonItemArray) {
                        handleRecommend(commonItemArray);
                    }

                    // An empty result is ignored, so the recommend head keeps its layout
                    // visibility and the list stays empty.
                    @Override
                    public void onEmptyFault(int httpCode, String errorMessage, Throwable throwable) {
                    }

                    @Override
                    public void onUnknownFault(int httpCode, String errorMessage, Throwable e) {
                        mView.showToastMessage(errorMessage);
                    }

                    private void handleRecommend(CommonItemArray<VolunteerCareRecommendBean> data) {
                        // Title and subtitle come from the first item only. All items, that one
                        // included, go into the list.
                        VolunteerCareRecommendBean recommendBean = data.getFirstItem();
                        mView.showRecommendTitle(recommendBean.recommend_title, recommendBean.recommend_sub_heading);
                        mView.showRecommendDoctors(data.getItems());
                    }
                }
        );
    }


    @Override
    public void onBackClick() {
        // Drug and regular questions use different detail routes, and the two routes pass the id
        // as int and as string respectively.
        if (isDrugQuestion) {
            mView.openDrugQuestionDetail(questionId);
        } else {
            mView.openQuestionDetail(questionId);
        }

        // showContent closes this screen after navigating (DsfBaseActivity finishes it).
        mView.showContent();
    }

    @Override
    public void onDoctorClick(VolunteerCareRecommendBean bean) {
        // Both the success and fault paths below call dismissDialog.
        mView.showError("问题加载中");

        // The question is fetched again here because loadQuestionDetail stores nothing, and the
        // draft needs data.question.
        service.getBizQuestionDetail("" + questionId).bindLife(this).subscribe(new DsmSubscriberErrorCode<BizQuestionDetailBean>() {
            @Override
            public void onSuccess(BizQuestionDetailBean bizQuestionDetailBean) {
                handleDetail(bizQuestionDetailBean);
            }

            @Override
            public void onFault(int httpCode, String errorMessage, Throwable throwable) {
                mView.showToastMessage(errorMessage);
                mView.dismissDialog();
            }

            private void handleDetail(BizQuestionDetailBean data) {
                mView.dismissDialog();

                // Three checks run in order: question present, draft built, doctor present. The
                // first one that fails shows its toast and returns, so openQuestionOrder runs only
                // when all three hold.
                if (data.question == null) {
                    mView.showToastMessage("问题详情获取失败，请重试");
                    return;
                }

                //生成草稿
                LocalDraftBean draftBean = QuestionDraftHelper.buildDraft(data.question,
                        new LocalDraftPresenter(context));

                // buildDraft may return null. A new LocalDraftPresenter is created for every
                // click.
                if (draftBean == null) {
                    mView.showToastMessage("草稿处理异常，请重试");
                    return;
                }

                if (bean.doctor == null) {
                    mView.showToastMessage("无法获取医生信息，请重试");
                    return;
                }

                // The order page receives the clicked doctor's user_id as doctor_id.
                mView.openQuestionOrder(bean.doctor.user_id, draftBean);
            }
        });
    }
}
