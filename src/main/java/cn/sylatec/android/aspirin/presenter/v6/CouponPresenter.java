/*
 * Issues coupon and card-code requests and reports each outcome through a CommonView or its
 * ProgressCommonView variant. Five methods enqueue Retrofit Calls, and three subscribe to RxJava
 * observables on the io scheduler and observe them on the Android main thread. In each path, a
 * body that carries a server error goes to showFail with the server message, and a clean body goes
 * to showSuccessData. Transport problems become toasts in the Call-based methods and showFail in
 * the Rx ones. A 409 error code from coupon detail or card-code fetch also starts
 * ForceLoginUtil.ForceLink, which casts mContext to AppCompatActivity.
 */
package cn.sylatec.android.aspirin.presenter.v6;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.BizUserCardCodeDetailBean;
import cn.sylatec.android.aspirin.bean.v6.CommonItemArray;
import cn.sylatec.android.aspirin.bean.v6.CouponDetail;
import cn.sylatec.android.aspirin.bean.v6.CouponGetStatusBean;
import cn.sylatec.android.aspirin.bean.v6.CouponListBizBean;
import cn.sylatec.android.aspirin.bean.v6.CreateCommonBean;
import cn.sylatec.android.aspirin.bean.v6.UserCardCodeDetailBean;
import cn.sylatec.android.aspirin.bean.v6.UserCardCodeGetBean;
import cn.sylatec.android.aspirin.bean.v6.UserPurchaseListBean;
import cn.sylatec.android.aspirin.common.forcelogin.ForceLoginUtil;
import cn.sylatec.android.aspirin.model.retrofit.BaseApiService;
import cn.sylatec.android.aspirin.ui.fragment.SSOLinkWechatLoginFragment;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;
import cn.sylatec.android.aspirin.ui.view.v6.ProgressCommonView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CouponPresenter extends BaseApiService {

    public CouponPresenter(Context context) {
        super(context);
    }

    /**
     * cardId, pageIndex and perCount go to the API as separate arguments rather than into baseMap.
     * The call is not returned, so the caller cannot cancel it through this method.
     */
    public void getBizCardList(final CommonView<CouponListBizBean> commonView, String cardId, int pageIndex, int perCount) {
        final Map<String, String> baseMap = getBaseParams(mContext);
        final Call<CouponListBizBean> call = getApiService().getBizCardList(baseMap, cardId, pageIndex, perCount);
        call.enqueue(new Callback<CouponListBizBean>() {
            @Override
            public void onResponse(Call<CouponListBizBean> call, Response<CouponListBizBean> response) {
                // An unsuccessful HTTP status is reported by toast, like a null body.
                if (response != null && response.isSuccessful()) {
                    CouponListBizBean couponListBizBean = response.body();
                    if (couponListBizBean != null) {
                        // isError marks a server-side error inside a well-formed body; its message
                        // goes to showFail rather than to a toast.
                        if (couponListBizBean.isError()) {
                            commonView.showFail(couponListBizBean.getError().getMessage());
                        } else {
                            commonView.showSuccessData(couponListBizBean);
                        }
                    } else {
                        commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                    }
                } else {
                    commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                }
            }

            @Override
            public void onFailure(Call<CouponListBizBean> call, Throwable t) {
                // Retrofit reports a cancelled call through onFailure, so this check keeps a
                // cancellation from showing an error toast.
                if (!call.isCanceled()) {
                    commonView.showToastMessage(t.getMessage());
                }
            }
        });
    }

    /**
     * Returns the enqueued Call so the caller can cancel it, for example when its screen closes.
     * After cancel, onFailure still runs, but the isCanceled check keeps it silent.
     */
    public Call<CouponGetStatusBean> checkCouponGetStatus(final CommonView<Object> commonView, String cardId) {
        final Map<String, String> baseMap = getBaseParams(mContext);
        final Call<CouponGetStatusBean> call = getApiService().getCouponGetStatus(baseMap, cardId);
        call.enqueue(new Callback<CouponGetStatusBean>() {
            @Override
            public void onResponse(Call<CouponGetStatusBean> call, Response<CouponGetStatusBean> response) {
                if (response != null && response.isSuccessful()) {
                    CouponGetStatusBean couponGetStatusBean = response.body();
                    if (couponGetStatusBean != null) {
                        if (couponGetStatusBean.isError()) {
                            commonView.showFail(couponGetStatusBean.getError().getMessage());
                        } else {
                            commonView.showSuccessData(couponGetStatusBean);
                        }
                    } else {
                        commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                    }
                } else {
                    commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                }
            }

            @Override
            public void onFailure(Call<CouponGetStatusBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    commonView.showToastMessage(t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * linkCallback may be null; in that case a 409 error only reaches showFail and no link flow
     * starts. Like checkCouponGetStatus, this returns the live Call so the caller can cancel it.
     */
    public Call<CouponDetail> getCouponDetail(final CommonView<Object> commonView, String cardId, final SSOLinkWechatLoginFragment.LinkCallback linkCallback) {
        final Map<String, String> baseMap = getBaseParams(mContext);
        final Call<CouponDetail> call = getApiService().getCouponDetail(baseMap, cardId);
        call.enqueue(new Callback<CouponDetail>() {
            @Override
            public void onResponse(Call<CouponDetail> call, Response<CouponDetail> response) {
                if (response != null && response.isSuccessful()) {
                    CouponDetail couponDetail = response.body();
                    if (couponDetail != null) {
                        if (couponDetail.isError()) {
                            // Code 409 starts ForceLink with the server message. mContext must
                            // then be an AppCompatActivity, or the cast throws ClassCastException.
                            // showFail still runs afterwards, so the view sees the failure whether
                            // or not the link flow starts.
                            if(couponDetail.getError().getCode() == 409 && linkCallback != null){
                                ForceLoginUtil.ForceLink((AppCompatActivity) mContext, couponDetail.getError().getMessage(), linkCallback);
                            }
                            commonView.showFail(couponDetail.getError().getMessage());
                        } else {
                            commonView.showSuccessData(couponDetail);
                        }
                    } else {
                        commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                    }
                } else {
                    commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                }
            }

            @Override
            public void onFailure(Call<CouponDetail> call, Throwable t) {
                if (!call.isCanceled()) {
                    commonView.showToastMessage(t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * Brackets the request with onPreLoading before enqueue and calls onComplete first in both
     * callbacks. This closes the progress UI before any result, error or toast is shown.
     */
    public void getCardCodeDetail(final ProgressCommonView<UserCardCodeDetailBean> commonView, String encryptCode) {
        Map<String, String> baseMap = getBaseParams(mContext);
        commonView.onPreLoading(mContext);
        // encryptCode passes straight to the API. Because the call is neither returned nor checked
        // for isCanceled, any failure reaches the toast.
        final Call<UserCardCodeDetailBean> call = getApiService().getCardCodeDetail(baseMap, encryptCode);
        call.enqueue(new Callback<UserCardCodeDetailBean>() {
            @Override
            public void onResponse(Call<UserCardCodeDetailBean> call, Response<UserCardCodeDetailBean> response) {
                commonView.onComplete();
                if (response != null && response.isSuccessful()) {
                    UserCardCodeDetailBean cardCodeDetailBean = response.body();
                    if (cardCodeDetailBean != null) {
                        if (cardCodeDetailBean.isError()) {
                            commonView.showFail(cardCodeDetailBean.getError().getMessage());
                        } else {
                            commonView.showSuccessData(cardCodeDetailBean);
                        }
                    } else {
                        commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                    }
                } else {
                    commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                }
            }

            @Override
            public void onFailure(Call<UserCardCodeDetailBean> call, Throwable t) {
                commonView.onComplete();
                commonView.showToastMessage(t.getMessage());
            }
        });
    }

    /**
     * Unlike getCouponDetail, the 409 branch here always builds its own LinkCallback, so the link
     * flow starts whenever the server returns that code.
     */
    public void getCardCode(final CommonView<Object> commonView, String cardId) {
        final Map<String, String> baseMap = getBaseParams(mContext);
        final Call<UserCardCodeGetBean> call = getApiService().getCardCodeByCardId(baseMap, cardId);
        call.enqueue(new Callback<UserCardCodeGetBean>() {
            @Override
            public void onResponse(Call<UserCardCodeGetBean> call, Response<UserCardCodeGetBean> response) {
                if (response != null && response.isSuccessful()) {
                    UserCardCodeGetBean userCardCodeGetBean = response.body();
                    if (userCardCodeGetBean != null) {
                        if (userCardCodeGetBean.isError()) {
                            if (userCardCodeGetBean.getError().getCode() == 409) {
                                // Both outcomes dismiss the dialog with dismissAllowingStateLoss,
                                // which does not throw if the activity has already saved its
                                // state. Each outcome then shows a toast: the link-success text or
                                // the generic error.
                                ForceLoginUtil.ForceLink((AppCompatActivity) mContext, userCardCodeGetBean.getError().getMessage(), new SSOLinkWechatLoginFragment.LinkCallback() {
                                    @Override
                                    public void linkSuccess(DialogFragment fragment) {
                                        fragment.dismissAllowingStateLoss();
                                        commonView.showToastMessage(mContext.getString(R.string.msg_link_success_try));
                                    }

                                    @Override
                                    public void linkFail(DialogFragment fragment) {
                                        fragment.dismissAllowingStateLoss();
                                        commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                                    }
                                });

                            }
                            // Runs right after ForceLink is started, so the view gets showFail
                            // before the link outcome is known. That outcome arrives later as a
                            // separate toast.
                            commonView.showFail(userCardCodeGetBean.getError().getMessage());
                        } else {
                            commonView.showSuccessData(userCardCodeGetBean);
                        }
                    } else {
                        commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                    }
                } else {
                    commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                }
            }

            @Override
            public void onFailure(Call<UserCardCodeGetBean> call, Throwable t) {
                // There is no isCanceled check here. Every transport failure becomes a toast
                // carrying the throwable's message, which may be null.
                commonView.showToastMessage(t.getMessage());
            }
        });
    }

    /**
     * onPreLoading runs before the request is built. onComplete runs from either onCompleted or
     * onError, which RxJava delivers as mutually exclusive terminal events, so the progress UI
     * closes once whether the stream succeeds or fails.
     */
    public void createPurChaseCard(final ProgressCommonView<CommonItemArray<CreateCommonBean>> commonView, int objId, int objType) {
        commonView.onPreLoading(mContext);
        Map<String, String> baseMap = getBaseParams(mContext);
        // subscribeOn(Schedulers.io()) moves the network work off the main thread.
        // observeOn(mainThread) delivers every callback on the thread where the view can be
        // updated.
        getApiService().createCardPurchase(baseMap, objId, objType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonItemArray<CreateCommonBean>>() {
                    @Override
                    public void onCompleted() {
                        commonView.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        commonView.onComplete();
                        commonView.showFail(mContext.getString(R.string.msg_error_try));
                    }

                    @Override
                    public void onNext(CommonItemArray<CreateCommonBean> createCommonBeanArray) {
                        // Unlike the Retrofit-based methods, a null item here shows the retry text
                        // through showFail rather than a toast.
                        if (createCommonBeanArray != null) {
                            if (createCommonBeanArray.hasErrV6()) {
                                // Only the first error message reaches the view, even when the
                                // array carries several.
                                commonView.showFail(createCommonBeanArray.getFirstErrMsg());
                            } else {
                                commonView.showSuccessData(createCommonBeanArray);
                            }
                        } else {
                            commonView.showFail(mContext.getString(R.string.msg_error_try));
                        }

                    }
                });
    }

    /**
     * The request carries only the base parameters. onCompleted is empty because this method opens
     * no progress UI that would need closing.
     */
    public void getPurchaseCardList(final CommonView<UserPurchaseListBean> commonView) {
        final Map<String, String> baseMap = getBaseParams(mContext);
        getApiService().getPurchaseList(baseMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserPurchaseListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error text is always the fixed retry string; the throwable's message
                        // is not shown.
                        commonView.showFail(mContext.getString(R.string.msg_error_try));
                    }

                    @Override
                    public void onNext(UserPurchaseListBean userPurchaseListBean) {
                        if (userPurchaseListBean != null) {
                            if (userPurchaseListBean.isError()) {
                                commonView.showFail(userPurchaseListBean.getError().getMessage());
                            } else {
                                commonView.showSuccessData(userPurchaseListBean);
                            }
                        } else {
                            commonView.showFail(mContext.getString(R.string.msg_error_try));
                        }
                    }
                });
    }

    /**
     * targetUserId and price pass to the API unchanged.
     */
    public void getCanConsumeList(final CommonView<CommonItemArray<BizUserCardCodeDetailBean>> commonView, int targetUserId, int price) {
        Map<String, String> baseMap = getBaseParams(mContext);
        getApiService().getBizCanConsumeList(baseMap, targetUserId, price)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonItemArray<BizUserCardCodeDetailBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        commonView.showFail(mContext.getString(R.string.msg_error_try));
                    }

                    @Override
                    public void onNext(CommonItemArray<BizUserCardCodeDetailBean> bizQuestionAndOrderBean) {
                        if (bizQuestionAndOrderBean != null) {
                            if (bizQuestionAndOrderBean.hasErrV6()) {
                                // Inner error code 101 is replaced by the local
                                // tip_no_available_coupon string. Any other error code shows the
                                // server's getErrMsg text.
                                if (bizQuestionAndOrderBean.getErrorInnerCode() == 101) {
                                    commonView.showFail(mContext.getString(R.string.tip_no_available_coupon));
                                } else {
                                    commonView.showFail(bizQuestionAndOrderBean.getErrMsg());
                                }
                            } else {
                                commonView.showSuccessData(bizQuestionAndOrderBean);
                            }
                        } else {
                            // A null item is reported with the same generic retry text used in
                            // onError.
                            commonView.showFail(mContext.getString(R.string.msg_error_try));
                        }

                    }
                });
    }
}
