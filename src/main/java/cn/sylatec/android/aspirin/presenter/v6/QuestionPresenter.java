/*
 * Connects the question and question-order screens to the backend API. Each method starts its
 * request parameters from getBaseParams(mContext), sends the request through getApiService(), and
 * turns the outcome into calls on a view callback (CommonView, ProgressCommonView, DeleteView or
 * QuestionDetailListView). Two transport styles are mixed. Most methods use Retrofit Call.enqueue
 * with a Callback. Others subscribe to RxJava Observables on the io scheduler and observe them on
 * the Android main thread, and a few return the Observable unsubscribed for the caller to run.
 * Replies mostly follow one mapping: an error-flagged body goes to showFail with its own message,
 * a good body goes to showSuccessData or an equivalent, and a missing body or non-2xx status gets
 * the generic retry string. The class also builds dialogs and starts activities from mContext, and
 * checkUnfinishedQuestion casts mContext to Activity.
 */
package cn.sylatec.android.aspirin.presenter.v6;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.BizQuestionAndOrderBean;
import cn.sylatec.android.aspirin.bean.v6.BizQuestionOrderDetail;
import cn.sylatec.android.aspirin.bean.v6.CommonBean;
import cn.sylatec.android.aspirin.bean.v6.CommonItemArray;
import cn.sylatec.android.aspirin.bean.v6.DeleteCommonBean;
import cn.sylatec.android.aspirin.bean.v6.DoctorListBean;
import cn.sylatec.android.aspirin.bean.v6.FeedQuestionStatusBean;
import cn.sylatec.android.aspirin.bean.v6.QuestionCommonBean;
import cn.sylatec.android.aspirin.bean.v6.QuestionDetailList;
import cn.sylatec.android.aspirin.bean.v6.QuestionDialogBean;
import cn.sylatec.android.aspirin.bean.v6.QuestionDisplayStatus;
import cn.sylatec.android.aspirin.bean.v6.QuestionDraftBean1;
import cn.sylatec.android.aspirin.bean.v6.QuestionIntentionBean;
import cn.sylatec.android.aspirin.bean.v6.QuestionOrderSimulateBean;
import cn.sylatec.android.aspirin.bean.v6.TinyBean;
import cn.sylatec.android.aspirin.bean.v6.UpdateCommonBean;
import cn.sylatec.android.aspirin.bean.v6.UserAskQuestionListBean;
import cn.sylatec.android.aspirin.bean.v6.UserCreateQuestionBean;
import cn.sylatec.android.aspirin.bean.v6.UserQuestionDetailList;
import cn.sylatec.android.aspirin.bean.v6.UserQuestionOrderBean;
import cn.sylatec.android.aspirin.bean.v6.UserViewedQuestionListBean;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.utils.QuestionOrderStatusUtil;
import cn.sylatec.android.aspirin.model.retrofit.BaseApiService;
import cn.sylatec.android.aspirin.ui.v6.activity.doctor.DoctorEvaluateActivity;
import cn.sylatec.android.aspirin.ui.v6.activity.index.FindDoctorActivity;
import cn.sylatec.android.aspirin.ui.v6.activity.question.AskQuestionOrderActivity;
import cn.sylatec.android.aspirin.ui.v6.activity.question.QuestionDetailActivity;
import cn.sylatec.android.aspirin.ui.v6.fragment.PatientInfoAddEndDialogFragment;
import cn.sylatec.android.aspirin.ui.v6.fragment.PatientInfoDialogFragment;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;
import cn.sylatec.android.aspirin.ui.view.v6.DeleteView;
import cn.sylatec.android.aspirin.ui.view.v6.ProgressCommonView;
import cn.sylatec.android.aspirin.ui.view.v6.QuestionDetailListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Declares no fields of its own, so every request relies on mContext and the API service from
 * BaseApiService. Each Callback or Subscriber captures the final view parameter it was given
 * rather than storing it on the presenter, so one instance can serve many concurrent requests.
 */
public class QuestionPresenter extends BaseApiService {
    /**
     * Hands the Context to BaseApiService. The methods below read mContext for base parameters,
     * string resources, dialogs and starting activities, so the Context given here decides which
     * of those can work; for example, the Activity casts in checkUnfinishedQuestion need an
     * Activity.
     */
    public QuestionPresenter(Context context) {
        super(context);
    }

    /**
     * 获取追问状态
     */
    public void getFeedQuestionStatus(final CommonView<FeedQuestionStatusBean> commonView,
                                      String unifiedOrderId) {
        // Shows no progress UI before the request. The result reaches commonView only through
        // showSuccessData, showFail or showToastMessage, and Retrofit on Android runs enqueue
        // callbacks on the main thread by default, so the view may be touched directly.
        Call<FeedQuestionStatusBean> feedQuestionStatusBeanCall = getApiService()
                .getFeedQuestionStatus(getBaseParams(mContext), unifiedOrderId);
        feedQuestionStatusBeanCall.enqueue(new Callback<FeedQuestionStatusBean>() {
            @Override
            public void onResponse(Call<FeedQuestionStatusBean> call,
                                   Response<FeedQuestionStatusBean> response) {
                // An unsuccessful HTTP status or a null body shows the generic retry message, and a
                // transport failure shows the throwable's own message.
                if (response != null) {
                    if (response.isSuccessful()) {
                        FeedQuestionStatusBean feedQuestionStatusBean = response.body();
                        if (feedQuestionStatusBean != null) {
                            // isError() marks a server-level failure carried inside a 2xx body,
                            // and showFail receives that body's own message instead of the generic
                            // retry text.
                            if (feedQuestionStatusBean.isError()) {
                                commonView.showFail(feedQuestionStatusBean.getError().getMessage());
                            } else {
                                commonView.showSuccessData(feedQuestionStatusBean);
                            }
                        } else {
                            commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                        }
                    } else {
                        commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                    }
                }
            }

            @Override
            public void onFailure(Call<FeedQuestionStatusBean> call, Throwable t) {
                // Connection errors, timeouts and body conversion errors all arrive here; the
                // throwable's message is toasted as is and may be null.
                commonView.showToastMessage(t.getMessage());
            }
        });
    }

    /**
     * 获取问题详情列表
     */
    public void getQuestionDetailList(
            final QuestionDetailListView<CommonBean> commonBeanQuestionDetailListView,
            String unifiedOrderId) {

        // On success this method calls the specialised showFeedFreeDetailList instead of a generic
        // success callback. A server error and a missing body both become toasts, because this
        // method uses only showToastMessage and showFeedFreeDetailList.
        Call<QuestionDetailList> questionDetailListCall =
                getApiService().getQuestionDetail(getBaseParams(mContext), unifiedOrderId);
        questionDetailListCall.enqueue(new Callback<QuestionDetailList>() {
            @Override
            public void onResponse(Call<QuestionDetailList> call,
                                   Response<QuestionDetailList> response) {
                if (null != response) {
                    // Only a 2xx response reaches the view here; for any other status the callback
                    // returns without calling commonBeanQuestionDetailListView.
                    if (response.isSuccessful()) {
                        QuestionDetailList questionDetailList = response.body();
                        if (null != questionDetailList) {
                            if (questionDetailList.isError()) {
                                commonBeanQuestionDetailListView
                                        .showToastMessage(questionDetailList.getError().getMessage());
                            } else {
                                commonBeanQuestionDetailListView
                                        .showFeedFreeDetailList(questionDetailList);
                            }
                        } else {
                            commonBeanQuestionDetailListView
                                    .showToastMessage(mContext.getString(R.string.msg_error_try));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<QuestionDetailList> call, Throwable t) {
                commonBeanQuestionDetailListView.showToastMessage(t.getMessage());
            }
        });
    }

    /**
     * 保存问题编写的草稿
     */
    public void saveQuestionDraft(final CommonView<QuestionCommonBean> commonView, String doctorId,
                                  String content, int questionId, String imageIds) {
        // doctorId, content, questionId and imageIds are forwarded unchanged with no checks, so an
        // empty content or imageIds string goes to the server as given. The saved draft comes back
        // through showSuccessData.
        Map<String, String> baseParams = getBaseParams(mContext);
        Call<QuestionCommonBean> questionCommonBeanCall = getApiService()
                .saveQuestionDraft(baseParams, doctorId, content, questionId, imageIds);
        // Same reply mapping as getFeedQuestionStatus: error body to showFail, good body to
        // showSuccessData, and missing body, non-2xx status or transport failure to a toast.
        questionCommonBeanCall.enqueue(new Callback<QuestionCommonBean>() {
            @Override
            public void onResponse(Call<QuestionCommonBean> call,
                                   Response<QuestionCommonBean> response) {
                if (null != response) {
                    if (response.isSuccessful()) {
                        QuestionCommonBean questionDraftBean = response.body();

                        if (null != questionDraftBean) {
                            if (questionDraftBean.isError()) {
                                commonView.showFail(questionDraftBean.getError().getMessage());
                            } else {
                                commonView.showSuccessData(questionDraftBean);
                            }
                        } else {
                            commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                        }
                    } else {
                        commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                    }
                }
            }

            @Override
            public void onFailure(Call<QuestionCommonBean> call, Throwable t) {
                commonView.showToastMessage(t.getMessage());
            }
        });
    }

    /**
     * 删除问题编写的草稿
     */
    public void deleteQuestionDraft(int questionId) {
        // The result is discarded because both callbacks are empty. Success, a server error and a
        // transport failure all pass silently, so callers cannot learn from this method whether
        // the draft was removed.
        Map<String, String> baseParams = getBaseParams(mContext);
        Call<DeleteCommonBean> deleteCommonBeanCall = getApiService().deleteQuestionDraft(baseParams,
                questionId);
        deleteCommonBeanCall.enqueue(new Callback<DeleteCommonBean>() {
            @Override
            public void onResponse(Call<DeleteCommonBean> call,
                                   Response<DeleteCommonBean> response) {

            }

            @Override
            public void onFailure(Call<DeleteCommonBean> call, Throwable t) {

            }
        });
    }

    /**
     * 获取保存中的问题草稿
     */
    public Call<QuestionDraftBean1> getQuestionDraft(
            final ProgressCommonView<QuestionDraftBean1> commonView, String doctorId) {
        // Unlike the other progress methods, this one does not call onPreLoading, yet both
        // callbacks call onComplete first. Any progress UI the caller started is therefore ended
        // before a result or message is shown.
        Map<String, String> baseParams = getBaseParams(mContext);
        Call<QuestionDraftBean1> questionDraftBeanCall = getApiService()
                .getQuestionDraft(baseParams, doctorId);
        questionDraftBeanCall.enqueue(new Callback<QuestionDraftBean1>() {
            @Override
            public void onResponse(Call<QuestionDraftBean1> call,
                                   Response<QuestionDraftBean1> response) {
                commonView.onComplete();
                if (response != null) {
                    if (response.isSuccessful()) {
                        QuestionDraftBean1 questionDraftBean = response.body();
                        if (questionDraftBean != null) {
                            if (questionDraftBean.isError()) {
                                commonView.showFail(questionDraftBean.getError().getMessage());
                            } else {
                                commonView.showSuccessData(questionDraftBean);
                            }
                        } else {
                            commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                        }
                    } else {
                        commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                    }
                }
            }

            @Override
            public void onFailure(Call<QuestionDraftBean1> call, Throwable t) {
                commonView.onComplete();
                commonView.showToastMessage(t.getMessage());
            }
        });
        // The returned Call is the one already enqueued, so the caller can cancel it. Retrofit
        // reports a cancellation through onFailure, which here calls onComplete and toasts the
        // throwable's message.
        return questionDraftBeanCall;
    }

    /**
     * 创建对话中的问题
     */
    public void createDialogQuestion(final ProgressCommonView<UserCreateQuestionBean> commonView,
                                     String order_id,
                                     String question_content, String file_refs) {
        // onPreLoading runs synchronously before the request is enqueued. Both callbacks call
        // onComplete, so the progress UI is always closed once the request ends.
        commonView.onPreLoading(mContext);
        Map<String, String> baseParams = getBaseParams(mContext);
        Call<UserCreateQuestionBean> userCreateQuestionBeanCall =
                getApiService().createDialogQuestion(baseParams, order_id, question_content,
                        file_refs);
        userCreateQuestionBeanCall.enqueue(new Callback<UserCreateQuestionBean>() {
            @Override
            public void onResponse(Call<UserCreateQuestionBean> call,
                                   Response<UserCreateQuestionBean> response) {
                // onComplete comes before any result callback, so the progress indicator is gone
                // before success or failure is shown.
                commonView.onComplete();
                if (response != null) {
                    if (response.isSuccessful()) {
                        UserCreateQuestionBean userCreateQuestionBean = response.body();
                        if (userCreateQuestionBean != null) {
                            if (userCreateQuestionBean.isError()) {
                                commonView
                                        .showFail(userCreateQuestionBean.getError().getMessage());
                            } else {
                                commonView.showSuccessData(userCreateQuestionBean);
                            }
                        } else {
                            commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                        }
                    } else {
                        commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                    }
                }
            }

            @Override
            public void onFailure(Call<UserCreateQuestionBean> call, Throwable t) {
                // The toast is shown before onComplete here, the reverse of the order used in
                // onResponse.
                commonView.showToastMessage(t.getMessage());
                commonView.onComplete();
            }
        });
    }

    /**
     * 获取对话中的问题
     */
    public void getDialogQuestion(final ProgressCommonView<QuestionDialogBean> commonView,
                                  String questionId) {
        // order_id, question_content and file_refs belong to createDialogQuestion above; this
        // method sends only the String questionId along with the base parameters.
        commonView.onPreLoading(mContext);
        Map<String, String> baseParams = getBaseParams(mContext);
        Call<QuestionDialogBean> questionDialogBeanCall =
                getApiService().getDialogQuestion(baseParams, questionId);
        questionDialogBeanCall.enqueue(new Callback<QuestionDialogBean>() {
            @Override
            public void onResponse(Call<QuestionDialogBean> call,
                                   Response<QuestionDialogBean> response) {
                commonView.onComplete();
                // A null response and a non-2xx status share one branch, so both produce the
                // generic retry toast instead of being skipped as in the nested-if methods.
                if (response != null && response.isSuccessful()) {
                    QuestionDialogBean questionDialogBean = response.body();
                    if (questionDialogBean != null) {
                        if (questionDialogBean.isError()) {
                            commonView.showFail(questionDialogBean.getError().getMessage());
                        } else {
                            commonView.showSuccessData(questionDialogBean);
                        }
                    } else {
                        commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                    }
                } else {
                    commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                }
            }

            @Override
            public void onFailure(Call<QuestionDialogBean> call, Throwable t) {
                commonView.onComplete();
                commonView.showToastMessage(t.getMessage());
            }
        });
    }

    /**
     * 关闭加急问题
     */

    public void cancelUrgentQuestion(
            final ProgressCommonView<QuestionCommonBean> commonView, int questionId) {
        // questionId is an int here, while getDialogQuestion takes a String id; the value goes to
        // the service unchanged. The flow matches getDialogQuestion: onPreLoading first, then
        // onComplete before every result.
        commonView.onPreLoading(mContext);
        Map<String, String> params = getBaseParams(mContext);
        Call<QuestionCommonBean> call = getApiService().cancelUrgentQuestion(params, questionId);
        call.enqueue(new Callback<QuestionCommonBean>() {
            @Override
            public void onResponse(Call<QuestionCommonBean> call,
                                   Response<QuestionCommonBean> response) {
                commonView.onComplete();
                if (null != response) {
                    if (response.isSuccessful()) {
                        QuestionCommonBean bean = response.body();
                        if (null != bean) {
                            if (bean.isError()) {
                                commonView.showFail(bean.getError().getMessage());
                            } else {
                                commonView.showSuccessData(bean);
                            }
                        } else {
                            commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                        }
                    } else {
                        commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                    }
                }
            }

            @Override
            public void onFailure(Call<QuestionCommonBean> call, Throwable t) {
                commonView.onComplete();
                commonView.showToastMessage(t.getMessage());
            }
        });
    }

    /**
     * 创建问题订单
     */
    public Observable<UserQuestionOrderBean> createQuestionOrderObservable(String objId,
                                                                           String objType,
                                                                           String cardCode,
                                                                           String tradeType) {
        // The order fields travel in their own map, separate from the base parameters, and both
        // maps go to the service. The returned Observable is not subscribed, so no request is made
        // until the caller subscribes and chooses schedulers.
        final Map<String, String> baseParams = getBaseParams(mContext);

        Map<String, String> params = new HashMap<>();
        params.put("obj_id", objId);
        params.put("obj_type", objType);
        // card_code is added only when cardCode is neither null nor empty, because
        // TextUtils.isEmpty covers both. For cardCode "" the map holds exactly obj_id, obj_type
        // and trade_type. Those three keys are always put, even when their values are null, which
        // HashMap accepts.
        if (!TextUtils.isEmpty(cardCode)) {
            params.put("card_code", cardCode);
        }
        params.put("trade_type", tradeType);
        return getApiService().createQuestionOrderObservable(baseParams, params);
    }

    /**
     * 创建问题和订单
     **/
    public void createBizQuestionAndOrderObservable(
            final ProgressCommonView<CommonItemArray<BizQuestionAndOrderBean>> commonView,
            String doctorUserId, String content, int price, String fileId, String cardCode,
            int intention, int objType) {

        // Feed source entries are copied over the base parameters, so a key present in both is
        // sent with the feed source value. For example, base {k=a} plus feed source {k=b} sends
        // k=b.
        Map<String, String> baseParams = getBaseParams(mContext);
        // Any exception while reading or merging the feed source is swallowed. Order creation
        // still goes ahead with the base parameters plus whichever feed source keys were copied
        // before the failure.
        try {
            Map<String, String> feedSource = AppConfig.getFeedSource(mContext);
            if (feedSource != null) {
                Set<String> keys = feedSource.keySet();
                for (String key : keys) {
                    baseParams.put(key, feedSource.get(key));
                }
            }
        } catch (Exception e) {
        }
        // Progress starts only after the parameters are assembled. Along with the user inputs, the
        // literal "APP" and objType are passed, and price goes to the service as the int it was
        // given.
        commonView.onPreLoading(mContext);
        Observable<CommonItemArray<BizQuestionAndOrderBean>> observable =
                getApiService().createBizQuestionAndOrder(baseParams, doctorUserId, content, price,
                        fileId, cardCode, intention, "APP", objType);

        // Subscribing starts the request on the io scheduler and delivers onNext, onCompleted and
        // onError on the main thread, where the view may be touched. The returned Subscription is
        // not kept, so this class cannot unsubscribe from the request.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonItemArray<BizQuestionAndOrderBean>>() {
                    @Override
                    public void onCompleted() {
                        // In RxJava a stream ends with either onCompleted or onError, never both.
                        // onCompleted follows the onNext that already showed the result, and
                        // onError must call onComplete itself.
                        commonView.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        commonView.onComplete();
                        // The throwable's text is not shown; every stream error becomes the
                        // generic retry toast.
                        commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                    }

                    @Override
                    public void onNext(CommonItemArray<BizQuestionAndOrderBean> bean) {
                        if (bean != null) {
                            // CommonItemArray reports errors through hasErrV6 and getErrMsg, not
                            // the isError and getError pair used by the other beans.
                            if (bean.hasErrV6()) {
                                commonView.showFail(bean.getErrMsg());
                            } else {
                                commonView.showSuccessData(bean);
                                // The feed source is cleared only after a successful creation. A
                                // failed or erroring attempt keeps it for the next try, and a
                                // success uses it exactly once.
                                AppConfig.setFeedSource(mContext, null);
                            }
                        } else {
                            commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                        }
                    }
                });
    }


    /**
     * 获取问题订单详情
     **/
    public void getBizQuestionAndOrderObservable(
            final ProgressCommonView<CommonItemArray<BizQuestionOrderDetail>> commonView,
            int unifiedOrderId) {
        // The third service argument is a fixed true. unifiedOrderId is an int here, while
        // getFeedQuestionStatus and getQuestionDetailList take a String unified order id.
        Map<String, String> baseParams = getBaseParams(mContext);
        commonView.onPreLoading(mContext);
        Observable<CommonItemArray<BizQuestionOrderDetail>> observable =
                getApiService().getBizQuestionOrderObservable(baseParams, unifiedOrderId, true);

        // Threading and reply mapping are the same as createBizQuestionAndOrderObservable: io for
        // the request, main thread for delivery, and onComplete on both completion and error.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonItemArray<BizQuestionOrderDetail>>() {
                    @Override
                    public void onCompleted() {
                        commonView.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        commonView.onComplete();
                        commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                    }

                    @Override
                    public void onNext(CommonItemArray<BizQuestionOrderDetail> bean) {
                        if (bean != null) {
                            if (bean.hasErrV6()) {
                                commonView.showFail(bean.getErrMsg());
                            } else {
                                commonView.showSuccessData(bean);
                            }
                        } else {
                            commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                        }
                    }
                });
    }

    /**
     * 获取问题订单
     */
    public Observable<UserQuestionOrderBean> getQuestionOrderObservable(String out_trade_no) {
        // Returns the service Observable unsubscribed, as createQuestionOrderObservable does, so
        // threading and error handling are left to the caller. out_trade_no is forwarded
        // unchanged.
        final Map<String, String> baseParams = getBaseParams(mContext);
        return getApiService().getQuestionOrderObservable(baseParams, out_trade_no);
    }

    /**
     * 关闭问题订单
     */
    public void closeQuestionOrder(
            final ProgressCommonView<Boolean> progressCommonView, int orderId) {
        // Reports a Boolean instead of the reply bean: showSuccessData(true) happens only when the
        // first item of the close reply has a positive id.
        progressCommonView.onPreLoading(mContext);
        Map<String, String> map = getBaseParams(mContext);
        Observable<UpdateCommonBean> observable =
                getApiService().closeQuestionOrder(map, orderId);
        // The Subscriber is not stored, so the close request cannot be unsubscribed from this
        // class.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UpdateCommonBean>() {
                    @Override
                    public void onCompleted() {
                        progressCommonView.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport or parse error only closes the progress UI. Neither a
                        // message nor showSuccessData(false) reaches the view, so the caller
                        // receives no outcome for that request.
                        progressCommonView.onComplete();
                    }

                    @Override
                    public void onNext(UpdateCommonBean updateCommonBean) {
                        // Outcome trace: null body gives false; error body calls showFail, then
                        // false; null or empty items give false; first item with id 0 gives false;
                        // first item with id 42 gives true. showSuccessData is reached in every
                        // case, so after showFail the view also receives false.
                        boolean success = false;
                        if (updateCommonBean != null) {
                            if (updateCommonBean.isError()) {
                                success = false;
                                progressCommonView.showFail(updateCommonBean.getError().getMessage());
                            } else {
                                List<UpdateCommonBean.DataBean.ItemsBean> arrayList =
                                        updateCommonBean.getData().getItems();
                                if (arrayList != null && arrayList.size() > 0) {
                                    UpdateCommonBean.DataBean.ItemsBean itemsBean = arrayList.get(0);
                                    // Only the first item is inspected, so later items in the list
                                    // never change the result.
                                    if (itemsBean.getId() > 0) {
                                        success = true;
                                    } else {
                                        success = false;
                                    }
                                } else {
                                    success = false;
                                }
                            }
                        }
                        progressCommonView.showSuccessData(success);
                    }
                });
    }


    /**
     * 关闭问题订单
     */
    public void closeOrderById(
            final ProgressCommonView<Boolean> progressCommonView, int unifiedOrderId) {
        // Same flow and Boolean mapping as closeQuestionOrder, but the request goes through
        // closeOrderById and carries the unified order id instead of the order id.
        progressCommonView.onPreLoading(mContext);
        Map<String, String> map = getBaseParams(mContext);
        Observable<UpdateCommonBean> observable =
                getApiService().closeOrderById(map, unifiedOrderId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UpdateCommonBean>() {
                    @Override
                    public void onCompleted() {
                        progressCommonView.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in closeQuestionOrder, an error ends the progress UI only, with no
                        // message and no Boolean.
                        progressCommonView.onComplete();
                    }

                    @Override
                    public void onNext(UpdateCommonBean updateCommonBean) {
                        // showSuccessData(success) runs on every onNext, including after showFail,
                        // so an error body gives the view both the server message and false.
                        boolean success = false;
                        if (updateCommonBean != null) {
                            if (updateCommonBean.isError()) {
                                success = false;
                                progressCommonView.showFail(updateCommonBean.getError().getMessage());
                            } else {
                                List<UpdateCommonBean.DataBean.ItemsBean> arrayList =
                                        updateCommonBean.getData().getItems();
                                if (arrayList != null && arrayList.size() > 0) {
                                    UpdateCommonBean.DataBean.ItemsBean itemsBean = arrayList.get(0);
                                    // A zero or negative id on the first item counts as not
                                    // closed, exactly as in closeQuestionOrder.
                                    if (itemsBean.getId() > 0) {
                                        success = true;
                                    } else {
                                        success = false;
                                    }
                                } else {
                                    success = false;
                                }
                            }
                        }
                        progressCommonView.showSuccessData(success);
                    }
                });
    }

    /**
     * 创建一个模拟的付费问题订单
     */
    public void createSimulateQuestionOrder(final CommonView<QuestionOrderSimulateBean> commonView,
                                            String outTradeNo) {
        // Sends the out trade number to simulateProcessQuestionOrder and reports through plain
        // CommonView callbacks. No progress UI is shown before or after the request.
        Map<String, String> baseParams = getBaseParams(mContext);
        Call<QuestionOrderSimulateBean> questionOrderSimulateBeanCall =
                getApiService().simulateProcessQuestionOrder(baseParams, outTradeNo);
        questionOrderSimulateBeanCall.enqueue(new Callback<QuestionOrderSimulateBean>() {
            @Override
            public void onResponse(Call<QuestionOrderSimulateBean> call,
                                   Response<QuestionOrderSimulateBean> response) {
                if (response != null) {
                    if (response.isSuccessful()) {
                        QuestionOrderSimulateBean questionOrderSimulateBean = response.body();
                        if (questionOrderSimulateBean != null) {
                            if (questionOrderSimulateBean.isError()) {
                                commonView.showFail(questionOrderSimulateBean.getError()
                                        .getMessage());
                            } else {
                                commonView.showSuccessData(questionOrderSimulateBean);
                            }
                        } else {
                            commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                        }
                    } else {
                        commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                    }
                }
            }

            @Override
            public void onFailure(Call<QuestionOrderSimulateBean> call, Throwable t) {
                commonView.showToastMessage(t.getMessage());
            }
        });
    }

    /**
     * 处理问题的免费订单
     */
    public Observable<UpdateCommonBean> getFreeOrderObservable(int orderId) {
        Map<String, String> baseParams = getBaseParams(mContext);
        // deviceName is set to the fixed value "iPhone" in the base parameters just before the
        // request, replacing any deviceName already present. The Observable is returned
        // unsubscribed, like the other Observable-returning methods.
        baseParams.put("deviceName", "iPhone");
        return getApiService().processFreeOrder(baseParams, orderId);
    }

    /**
     * 获取问过的问题列表
     */
    public void getAskedQuestionList(final CommonView<UserAskQuestionListBean> commonView,
                                     int pageIndex, int itemPerPage) {
        // pageIndex and itemPerPage are forwarded as given. The presenter keeps no paging state,
        // so the caller decides which page to ask for next.
        Map<String, String> baseParams = getBaseParams(mContext);
        Call<UserAskQuestionListBean> userAskQuestionListBeanCall =
                getApiService().getAskedQuestionList(baseParams, pageIndex, itemPerPage);
        userAskQuestionListBeanCall.enqueue(new Callback<UserAskQuestionListBean>() {
            @Override
            public void onResponse(Call<UserAskQuestionListBean> call,
                                   Response<UserAskQuestionListBean> response) {
                if (response != null) {
                    if (response.isSuccessful()) {
                        UserAskQuestionListBean userAskQuestionListBean = response.body();
                        if (userAskQuestionListBean != null) {
                            if (userAskQuestionListBean.isError()) {
                                commonView.showFail(userAskQuestionListBean.getError().getMessage());
                            } else {
                                commonView.showSuccessData(userAskQuestionListBean);
                            }
                        } else {
                            commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                        }
                    } else {
                        commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                    }
                }
            }

            @Override
            public void onFailure(Call<UserAskQuestionListBean> call, Throwable t) {
                commonView.showToastMessage(t.getMessage());
            }
        });
    }

    /**
     * 获取问题意图列表
     */
    public void getQuestionIntentionList(final CommonView<CommonItemArray<QuestionIntentionBean>> commonView) {
        // No progress callbacks are involved. onCompleted is empty, and onError shows only the
        // generic retry toast, without the throwable's text.
        Map<String, String> baseParams = getBaseParams(mContext);
        Observable<CommonItemArray<QuestionIntentionBean>> messageArrayObservable =
                getApiService().getQuestionIntentionList(baseParams);
        messageArrayObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonItemArray<QuestionIntentionBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                    }

                    @Override
                    public void onNext(CommonItemArray<QuestionIntentionBean> bean) {
                        if (bean != null) {
                            // Uses the hasErrV6 check, so a server error shows getErrMsg through
                            // showFail, and a good reply passes the whole CommonItemArray to
                            // showSuccessData.
                            if (bean.hasErrV6()) {
                                commonView.showFail(bean.getErrMsg());
                            } else {
                                commonView.showSuccessData(bean);
                            }
                        } else {
                            commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                        }
                    }
                });
    }

    /**
     * 获取已经读过的问题列表
     */
    public void getViewedQuestionList(final CommonView<UserViewedQuestionListBean> commonView,
                                      int pageIndex, int itemPerPage) {
        Map<String, String> baseParams = getBaseParams(mContext);
        // A fixed status of 1 is sent with every request; this method offers no way to ask for
        // another value.
        int status = 1;
        Call<UserViewedQuestionListBean> userViewedQuestionListBeanCall =
                getApiService().getViewedQuestionList(baseParams, status, pageIndex, itemPerPage);

        // Same reply mapping as getAskedQuestionList: error body to showFail, good body to
        // showSuccessData, and other failures to a toast.
        userViewedQuestionListBeanCall.enqueue(new Callback<UserViewedQuestionListBean>() {
            @Override
            public void onResponse(Call<UserViewedQuestionListBean> call,
                                   Response<UserViewedQuestionListBean> response) {
                if (response != null) {
                    if (response.isSuccessful()) {
                        UserViewedQuestionListBean viewedQuestionListBean = response.body();
                        if (viewedQuestionListBean != null) {
                            if (viewedQuestionListBean.isError()) {
                                commonView.showFail(viewedQuestionListBean.getError().getMessage());
                            } else {
                                commonView.showSuccessData(viewedQuestionListBean);
                            }
                        } else {
                            commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                        }
                    } else {
                        commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                    }
                }
            }

            @Override
            public void onFailure(Call<UserViewedQuestionListBean> call, Throwable t) {
                commonView.showToastMessage(t.getMessage());
            }
        });
    }

    /**
     * 删除问题
     */
    public void deleteQuestion(final DeleteView<CommonItemArray<TinyBean>> commonView,
                               String questionIds) {
        // questionIds is one String passed unchanged, so any joining of several ids into it
        // happens before this call.
        Map<String, String> baseParams = getBaseParams(mContext);
        Call<CommonItemArray<TinyBean>> questionCommonBeanCall =
                getApiService().deleteQuestion(baseParams, questionIds);
        questionCommonBeanCall.enqueue(new Callback<CommonItemArray<TinyBean>>() {
            @Override
            public void onResponse(Call<CommonItemArray<TinyBean>> call,
                                   Response<CommonItemArray<TinyBean>> response) {
                // Every outcome goes through DeleteView. Server errors, missing bodies, non-2xx
                // statuses and transport failures all call showFail, and success calls
                // showDeleteSuccess with the whole reply. No toast path exists in the delete
                // methods.
                if (response != null) {
                    if (response.isSuccessful()) {
                        CommonItemArray<TinyBean> rsp = response.body();
                        if (rsp != null) {
                            if (rsp.hasErrV6()) {
                                commonView.showFail(rsp.getErrMsg());
                            } else {
                                commonView.showDeleteSuccess(rsp);
                            }
                        } else {
                            commonView.showFail(mContext.getString(R.string.msg_error_try));
                        }
                    } else {
                        commonView.showFail(mContext.getString(R.string.msg_error_try));
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonItemArray<TinyBean>> call, Throwable t) {
                commonView.showFail(t.getMessage());
            }
        });
    }

    /**
     * 删除已经读过的问题
     */
    public void deleteViewedQuestion(final DeleteView<CommonItemArray<TinyBean>> commonView, String questionIds) {
        // Mirrors deleteQuestion but sends the ids to deleteViewedQuestion, with the same showFail
        // and showDeleteSuccess mapping.
        Map<String, String> baseParams = getBaseParams(mContext);
        Call<CommonItemArray<TinyBean>> questionCommonBeanCall = getApiService().deleteViewedQuestion(baseParams, questionIds);
        questionCommonBeanCall.enqueue(new Callback<CommonItemArray<TinyBean>>() {
            @Override
            public void onResponse(Call<CommonItemArray<TinyBean>> call, Response<CommonItemArray<TinyBean>> response) {
                if (response != null) {
                    if (response.isSuccessful()) {
                        CommonItemArray<TinyBean> rsp = response.body();
                        if (rsp != null) {
                            if (rsp.hasErrV6()) {
                                commonView.showFail(rsp.getErrMsg());
                            } else {
                                commonView.showDeleteSuccess(rsp);
                            }
                        } else {
                            commonView.showFail(mContext.getString(R.string.msg_error_try));
                        }
                    } else {
                        commonView.showFail(mContext.getString(R.string.msg_error_try));
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonItemArray<TinyBean>> call, Throwable t) {
                commonView.showFail(t.getMessage());
            }
        });
    }


    /**
     * 删除所有已经读过的问诊
     */
    public void deleteAllViewedQuestion(final DeleteView<CommonItemArray<TinyBean>> commonView) {
        // Takes no ids: the request carries only the base parameters, and the reply is mapped to
        // showFail or showDeleteSuccess as in deleteQuestion.
        Map<String, String> baseParams = getBaseParams(mContext);
        Call<CommonItemArray<TinyBean>> call = getApiService().deleteAllViewedQuestion(baseParams);
        call.enqueue(new Callback<CommonItemArray<TinyBean>>() {
            @Override
            public void onResponse(Call<CommonItemArray<TinyBean>> call, Response<CommonItemArray<TinyBean>> response) {
                if (response != null) {
                    if (response.isSuccessful()) {
                        CommonItemArray<TinyBean> rsp = response.body();
                        if (rsp != null) {
                            if (rsp.hasErrV6()) {
                                commonView.showFail(rsp.getErrMsg());
                            } else {
                                commonView.showDeleteSuccess(rsp);
                            }
                        } else {
                            commonView.showFail(mContext.getString(R.string.msg_error_try));
                        }
                    } else {
                        commonView.showFail(mContext.getString(R.string.msg_error_try));
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonItemArray<TinyBean>> call, Throwable t) {
                commonView.showFail(t.getMessage());
            }
        });
    }

    /**
     * 判断是否存在未完成问题
     */
    public void getUnFinishedQuestion(final CommonView<UserQuestionDetailList> commonView, int doctorId) {
        final Map<String, String> baseParams = getBaseParams(mContext);
        // doctorId is an int; checkUnfinishedQuestion, the caller shown here, passes the doctor's
        // user id. The raw UserQuestionDetailList is reported, and reading its statuses is left to
        // the receiving view.
        Call<UserQuestionDetailList> commonCall = getApiService().getUnFinishedQuestion(baseParams, doctorId);
        commonCall.enqueue(new Callback<UserQuestionDetailList>() {
            @Override
            public void onResponse(Call<UserQuestionDetailList> call, Response<UserQuestionDetailList> response) {
                if (response != null) {
                    if (response.isSuccessful()) {
                        UserQuestionDetailList userQuestionDetailList = response.body();
                        if (userQuestionDetailList != null) {
                            if (userQuestionDetailList.isError()) {
                                commonView.showFail(userQuestionDetailList.getError().getMessage());
                            } else {
                                commonView.showSuccessData(userQuestionDetailList);
                            }
                        } else {
                            commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                        }
                    } else {
                        commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                    }
                }
            }

            @Override
            public void onFailure(Call<UserQuestionDetailList> call, Throwable t) {
                commonView.showToastMessage(t.getMessage());
            }
        });
    }

    /**
     * 判断用户是否存在未完成的问题
     */
    public void checkUnfinishedQuestion(
            final ProgressCommonView<Boolean> progressCommonView, final DoctorListBean.DataBean.ItemsBean itemsBean) {


        // Turns getUnFinishedQuestion into a yes-or-no answer. An anonymous CommonView receives
        // the reply, and each of its callbacks calls onComplete, then exactly one showSuccessData
        // with a Boolean, so the progress view gets a single verdict for each reply that arrives.
        progressCommonView.onPreLoading(mContext);
        // The doctor id comes from itemsBean.getDoctor().getUser_id(), so itemsBean and its doctor
        // must be non-null when this method is called.
        getUnFinishedQuestion(new CommonView<UserQuestionDetailList>() {
            @Override
            public void showSuccessData(final UserQuestionDetailList userQuestionDetailList) {
                progressCommonView.onComplete();
                //判断问题状态
                if (userQuestionDetailList.getData().getItems() != null
                        && userQuestionDetailList.getData().getItems().size() > 0) {
                    // getData() is assumed non-null. The item list is read both in this check and
                    // again when the positive button is tapped.
                    List<UserQuestionDetailList.DataBean.ItemsBean> itemsBeans = userQuestionDetailList.getData().getItems();
                    //兼容api错误返回
                    if (itemsBeans != null && itemsBeans.size() > 0) {
                        UserQuestionDetailList.DataBean.ItemsBean questionDetailItem = itemsBeans.get(0);
                        // QuestionOrderStatusUtil combines the question status and the order
                        // status into one display status. Only waitingForPay and waitingForAnswer
                        // count as unfinished; any other value gives false and no dialog.
                        final QuestionDisplayStatus questionDisplayStatus = QuestionOrderStatusUtil.getQuestionStatus(questionDetailItem.getStatus(),
                                questionDetailItem.getOrder_status());
                        if (questionDisplayStatus == QuestionDisplayStatus.waitingForPay ||
                                questionDisplayStatus == QuestionDisplayStatus.waitingForAnswer) {
                            // true is reported before the dialog is built and shown, telling the
                            // caller that an unfinished question exists; the dialog buttons then
                            // choose the next screen.
                            progressCommonView.showSuccessData(true);
                            //弹出提示
                            MaterialDialog.Builder dialog = new MaterialDialog.Builder(mContext);
                            dialog.title(R.string.tip);
                            // The two statuses cannot both hold, so exactly one content string is
                            // set: the unpaid-order text for waitingForPay, or the no-answer text
                            // for waitingForAnswer.
                            if (questionDisplayStatus == QuestionDisplayStatus.waitingForPay) {
                                dialog.content(R.string.tip_has_unfinished_question_order);
                            }
                            if (questionDisplayStatus == QuestionDisplayStatus.waitingForAnswer) {
                                dialog.content(R.string.tip_has_unfinished_question_order_no_answer);
                            }
                            dialog.negativeText(R.string.tip_find_other);
                            dialog.positiveText(R.string.tip_go_question);
                            dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog,
                                                    @NonNull DialogAction which) {
                                    // The list is read and checked again at click time, while the
                                    // destination is picked by questionDisplayStatus, which was
                                    // computed from the first item when the reply arrived.
                                    List<UserQuestionDetailList.DataBean.ItemsBean> items = userQuestionDetailList
                                            .getData().getItems();
                                    if (items != null && items.size() > 0) {
                                        if (questionDisplayStatus == QuestionDisplayStatus.waitingForPay) {
                                            // Unpaid case: opens AskQuestionOrderActivity with 1,
                                            // the first item's unified order id and the doctor
                                            // bean, then finishes the current screen. mContext
                                            // must be an Activity for the cast to succeed.
                                            AskQuestionOrderActivity.start(mContext, 1, items.get(0).getUnified_order_id(), itemsBean);
                                            ((Activity) mContext).finish();
                                        } else {
                                            // Awaiting-answer case: opens the question detail
                                            // screen with the first item's id turned into a String
                                            // by concatenation, then finishes the current screen.
                                            QuestionDetailActivity.start(mContext, items.get(0).getId() + "");
                                            ((Activity) mContext).finish();
                                        }
                                    }
                                }
                            });
                            dialog.onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog,
                                                    @NonNull DialogAction which) {
                                    // The negative button cancels the dialog, finishes the current
                                    // Activity, then starts the find-doctor screen from the same
                                    // Context.
                                    dialog.cancel();
                                    ((Activity) mContext).finish();
                                    mContext.startActivity(FindDoctorActivity.getCallingIntent(mContext));
                                }
                            });
                            dialog.show();
                        } else {
                            progressCommonView.showSuccessData(false);
                        }
                    } else {
                        progressCommonView.showSuccessData(false);
                    }
                } else {
                    progressCommonView.showSuccessData(false);
                }
            }

            @Override
            public void showFail(String msg) {
                // msg is discarded; onComplete followed by false is all the progress view receives
                // for a server error.
                progressCommonView.onComplete();
                //为假掉下一步
                progressCommonView.showSuccessData(false);
            }

            @Override
            public void showToastMessage(String msg) {
                // Missing bodies, non-2xx statuses and transport failures from
                // getUnFinishedQuestion arrive here as toasts. They too become false without
                // showing msg.
                progressCommonView.onComplete();
                progressCommonView.showSuccessData(false);
            }
        }, itemsBean.getDoctor().getUser_id());
    }

    /**
     * 获取回答的公开问题
     */
    public void getAnsweredPublic(final CommonView<QuestionDetailList> commonView, int doctorUserId, int pageIndex) {

        // The page size is fixed at 5 items, so only the page index changes between calls.
        Map<String, String> baseParams = getBaseParams(mContext);
        Call<QuestionDetailList> questionDetailListCall =
                getApiService().getAnsweredPublic(baseParams, doctorUserId, pageIndex, 5);

        questionDetailListCall.enqueue(new Callback<QuestionDetailList>() {
            @Override
            public void onResponse(Call<QuestionDetailList> call,
                                   Response<QuestionDetailList> response) {
                // Every failure, including a transport failure, reaches showFail with the generic
                // retry string rather than a toast or the throwable's text.
                if (null != response && response.isSuccessful()) {
                    QuestionDetailList bean = response.body();
                    if (null != bean) {
                        if (bean.isError()) {
                            commonView.showFail(bean.getError().getMessage());
                        } else {
                            commonView.showSuccessData(bean);
                        }
                    } else {
                        commonView.showFail(mContext.getString(R.string.msg_error_try));
                    }
                } else {
                    commonView.showFail(mContext.getString(R.string.msg_error_try));
                }
            }

            @Override
            public void onFailure(Call<QuestionDetailList> call, Throwable t) {
                commonView.showFail(mContext.getString(R.string.msg_error_try));
            }
        });
    }

    /**
     * 创建分享的Log
     */
    public void createShareLog(final ProgressCommonView<Boolean> progressCommonView, String refId) {
        // Reports true on success. Server errors, missing bodies, non-2xx statuses and a null
        // response call showFail, while a transport failure only ends the progress UI.
        progressCommonView.onPreLoading(mContext);
        Map<String, String> baseParams = getBaseParams(mContext);
        Call<UpdateCommonBean> updateCommonBeanCall = getApiService().createShareLog(baseParams, refId);

        updateCommonBeanCall.enqueue(new Callback<UpdateCommonBean>() {
            @Override
            public void onResponse(Call<UpdateCommonBean> call, Response<UpdateCommonBean> response) {
                progressCommonView.onComplete();
                if (response != null) {
                    if (response.isSuccessful()) {
                        UpdateCommonBean updateCommonBean = response.body();
                        if (updateCommonBean != null) {
                            if (updateCommonBean.isError()) {
                                progressCommonView.showFail(updateCommonBean.getError().getMessage());
                            } else {
                                // The reply data is not inspected, unlike closeQuestionOrder, so
                                // any body without an error counts as success.
                                progressCommonView.showSuccessData(true);
                            }
                        } else {
                            progressCommonView.showFail(mContext.getString(R.string.msg_error_try));
                        }
                    } else {
                        progressCommonView.showFail(mContext.getString(R.string.msg_error_try));
                    }
                } else {
                    progressCommonView.showFail(mContext.getString(R.string.msg_error_try));
                }
            }

            @Override
            public void onFailure(Call<UpdateCommonBean> call, Throwable t) {
                // Ends progress only; the view gets neither showFail nor showSuccessData for a
                // transport failure.
                progressCommonView.onComplete();
            }
        });
    }

    /**
     * 显示评价内容
     */
    public void showEvaluateDialog(final String doctorId, final String questionId) {
        // Builds and shows a two-button prompt straight away, so mContext must be able to host a
        // dialog. The positive button opens the evaluation screen for the given doctor and
        // question ids.
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(mContext);
        dialog.title(R.string.tip);
        dialog.content(R.string.tip_evaluate_content);
        dialog.negativeText(R.string.tip_no_show);
        dialog.positiveText(R.string.tip_evaluate_text);
        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                DoctorEvaluateActivity.start(mContext, doctorId, questionId);
            }
        });
        dialog.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.cancel();
                // The flag is written only on this negative path; tapping the evaluate button
                // leaves the stored value as it was.
                AppConfig.setShowDoctorEvaluateAlert(mContext, false);
            }
        });
        dialog.show();
    }

    /**
     * 显示自己的就诊信息
     */
    public void showPatientInfoDialog(FragmentManager fragmentManager, String questionId,
                                      @Nullable View.OnClickListener onClickListener) {

        // The fragment is created from questionId alone. onClickListener may be null and is handed
        // to the fragment as given before it is shown.
        PatientInfoDialogFragment patientInfoDialogFragment =
                PatientInfoDialogFragment.newInstance(questionId);
        patientInfoDialogFragment.setOnClickListener(onClickListener);
        // The fixed tag lets the fragment be found again through
        // FragmentManager.findFragmentByTag, and show commits the fragment transaction
        // asynchronously, so the fragment is not attached when this method returns.
        patientInfoDialogFragment.show(fragmentManager, "PatientInfoDialogFragment");
    }

    /**
     * 显示就诊人信息的说明文字
     */
    public void showPatientInfoEndDialog(FragmentManager fragmentManager, String patientInfoText) {
        // Shows the explanatory text in its own dialog fragment under a fixed tag. No listener is
        // attached, so from this class the fragment only displays patientInfoText.
        PatientInfoAddEndDialogFragment patientInfoAddEndDialogFragment =
                PatientInfoAddEndDialogFragment.newInstance(patientInfoText);
        patientInfoAddEndDialogFragment.show(fragmentManager, "PatientInfoAddEndDialogFragment");
    }


}
