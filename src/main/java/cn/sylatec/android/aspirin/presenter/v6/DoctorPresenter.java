/*
 * Wraps the doctor-related server requests for the app's screens. Each public method builds a
 * request from getBaseParams(mContext) and getApiService() and runs it asynchronously, so it
 * returns before any result arrives. Results reach the caller through a ResponseListener
 * (success/fail) or through a view (showSuccessData/showFail/showToastMessage). Every handler
 * splits the same way: a 2xx body that is not flagged as an error is delivered as data, and an
 * error-flagged body yields the server's own message. A missing body or a non-2xx status yields
 * the localized msg_error_try text.
 */
package cn.sylatec.android.aspirin.presenter.v6;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.DoctorFollowBean;
import cn.sylatec.android.aspirin.bean.v6.DoctorListBean;
import cn.sylatec.android.aspirin.bean.v6.QuestionCommonBean;
import cn.sylatec.android.aspirin.bean.v6.SearchDoctorListBean;
import cn.sylatec.android.aspirin.bean.v6.UserFollowDoctorBean;
import cn.sylatec.android.aspirin.bean.v6.UserFollowDoctorListBean;
import cn.sylatec.android.aspirin.bean.v6.VolunteerCareListBean;
import cn.sylatec.android.aspirin.common.forcelogin.ForceLoginUtil;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.model.retrofit.BaseApiService;
import cn.sylatec.android.aspirin.ui.fragment.SSOLinkWechatLoginFragment;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;
import cn.sylatec.android.aspirin.ui.view.v6.ProgressCommonView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Declares no fields, so each call is independent. Several requests can be in flight at once, and
 * their callbacks may arrive in any order.
 */
public class DoctorPresenter extends BaseApiService {
    /**
     * This Context builds the base parameters and resolves the fallback error string.
     * checkIsFollow also casts it to AppCompatActivity, so that path needs an activity here.
     */
    public DoctorPresenter(Context mContext) {
        super(mContext);
    }

    /**
     * Forwards with isSort set to false, so ("heart", 1, 20, l) becomes ("heart", false, 1, 20,
     * l).
     */
    public void getDoctorListByQuery(String query, int page, int perPage, final ResponseListener mResponseListener) {
        getDoctorListByQuery(query, false, page, perPage, mResponseListener);
    }


    /**
     * page and perPage go to the service unchanged, so any range rule is the server's. The
     * listener is raw-typed and receives the SearchDoctorListBean itself on success.
     */
    public void getDoctorListByQuery(String query, boolean isSort, int page, int perPage, final ResponseListener mResponseListener) {
        Map<String, String> postMap = getBaseParams(mContext);
        Call<SearchDoctorListBean> mCall = getApiService().getDoctorListByQuery(postMap, query, isSort, page, perPage);
        mCall.enqueue(new Callback<SearchDoctorListBean>() {
            // There are three outcomes. A 2xx body whose isError() is false goes to success. A 2xx
            // body flagged as an error goes to fail with the server's message. A null response, a
            // null body or a non-2xx status all fall back to msg_error_try.
            @Override
            public void onResponse(Call<SearchDoctorListBean> call, Response<SearchDoctorListBean> response) {
                if (response != null && response.isSuccessful()) {
                    SearchDoctorListBean bean = response.body();
                    if (bean != null && !bean.isError()) {
                        mResponseListener.success(bean);
                    } else if (bean != null) {
                        mResponseListener.fail(bean.getError().getMessage());
                    } else {
                        mResponseListener.fail(mContext.getString(R.string.msg_error_try));
                    }
                } else {
                    mResponseListener.fail(mContext.getString(R.string.msg_error_try));
                }
            }

            // Network and parse failures pass the throwable's message straight through. That
            // message can be null, unlike the localized text used above.
            @Override
            public void onFailure(Call<SearchDoctorListBean> call, Throwable t) {
                mResponseListener.fail(t.getMessage());
            }
        });
    }


    /**
     * Handles the response the same way as the query search, but returns the Call so the caller
     * can cancel it, for example when the screen closes first. A cancelled call ends in onFailure,
     * not onResponse.
     */
    public Call<DoctorListBean> getDoctorListById(String ids, final ResponseListener mResponseListener) {
        Map<String, String> postMap = getBaseParams(mContext);
        // ids travels as a single string; how several ids are joined is up to the caller.
        Call<DoctorListBean> call = getApiService().getDoctorListById(postMap, ids);
        call.enqueue(new Callback<DoctorListBean>() {
            @Override
            public void onResponse(Call<DoctorListBean> call, Response<DoctorListBean> response) {
                if (response != null && response.isSuccessful()) {
                    DoctorListBean bean = response.body();
                    if (bean != null && !bean.isError()) {
                        mResponseListener.success(bean);
                    } else if (bean != null) {
                        mResponseListener.fail(bean.getError().getMessage());
                    } else {
                        mResponseListener.fail(mContext.getString(R.string.msg_error_try));
                    }
                } else {
                    mResponseListener.fail(mContext.getString(R.string.msg_error_try));
                }
            }

            @Override
            public void onFailure(Call<DoctorListBean> call, Throwable t) {
                mResponseListener.fail(t.getMessage());
            }
        });
        return call;
    }


    /**
     * Handles the response the same way as getDoctorListById, but keys on simuids and returns no
     * Call, so this request cannot be cancelled from outside.
     */
    public void getDoctorListBySimuid(String simuids, final ResponseListener mResponseListener) {
        Map<String, String> postMap = getBaseParams(mContext);
        Call<DoctorListBean> call = getApiService().getDoctorListBySimuid(postMap, simuids);
        call.enqueue(new Callback<DoctorListBean>() {
            @Override
            public void onResponse(Call<DoctorListBean> call, Response<DoctorListBean> response) {
                if (response != null && response.isSuccessful()) {
                    DoctorListBean bean = response.body();
                    if (bean != null && !bean.isError()) {
                        mResponseListener.success(bean);
                    } else if (bean != null) {
                        mResponseListener.fail(bean.getError().getMessage());
                    } else {
                        mResponseListener.fail(mContext.getString(R.string.msg_error_try));
                    }
                } else {
                    mResponseListener.fail(mContext.getString(R.string.msg_error_try));
                }
            }

            @Override
            public void onFailure(Call<DoctorListBean> call, Throwable t) {
                mResponseListener.fail(t.getMessage());
            }
        });
    }


    /**
     * Sends the isFollow flag for doctor id. The null-body check comes first and isError() is
     * tested inside it, which gives the same three outcomes as the list calls in a different
     * order.
     */
    public void followDoctor(boolean isFollow, int id, final ResponseListener<DoctorFollowBean> mResponseListener) {
        Map<String, String> postMap = getBaseParams(mContext);
        Call<DoctorFollowBean> call = getApiService().followDoctor(postMap, isFollow, id);
        call.enqueue(new Callback<DoctorFollowBean>() {
            @Override
            public void onResponse(Call<DoctorFollowBean> call, Response<DoctorFollowBean> response) {
                if (response != null && response.isSuccessful()) {
                    DoctorFollowBean bean = response.body();
                    if (bean != null) {
                        if (bean.isError()) {
                            mResponseListener.fail(bean.getError().getMessage());
                        } else {
                            mResponseListener.success(bean);
                        }
                    } else {
                        mResponseListener.fail(mContext.getString(R.string.msg_error_try));
                    }
                } else {
                    mResponseListener.fail(mContext.getString(R.string.msg_error_try));
                }
            }

            @Override
            public void onFailure(Call<DoctorFollowBean> call, Throwable t) {
                mResponseListener.fail(t.getMessage());
            }
        });
    }


    /**
     * Asks whether the current user follows doctorId. A server error with code 409 also starts
     * ForceLoginUtil.ForceLink, but only when linkCallback is non-null; passing null keeps the
     * plain fail path.
     */
    public void checkIsFollow(int doctorId, final ResponseListener<UserFollowDoctorBean> mResponseListener, final SSOLinkWechatLoginFragment.LinkCallback linkCallback) {
        Map<String, String> postMap = getBaseParams(mContext);
        Call<UserFollowDoctorBean> mCall = getApiService().checkIsFollow(postMap, doctorId);
        mCall.enqueue(new Callback<UserFollowDoctorBean>() {
            @Override
            public void onResponse(Call<UserFollowDoctorBean> call, Response<UserFollowDoctorBean> response) {
                if (response != null && response.isSuccessful()) {
                    UserFollowDoctorBean bean = response.body();
                    if (bean != null) {
                        if (bean.isError()) {
                            // On code 409 the context is cast to AppCompatActivity, so this
                            // presenter must be built with one, or the cast throws inside the
                            // callback.
                            if (bean.getError().getCode() == 409) {
                                if (linkCallback != null) {
                                    ForceLoginUtil.ForceLink((AppCompatActivity)mContext, bean.getError().getMessage(), linkCallback);
                                }
                            }
                            // fail runs after ForceLink too, so the listener sees every error,
                            // including a 409 that also opened the link flow.
                            mResponseListener.fail(bean.getError().getMessage());
                        } else {
                            mResponseListener.success(bean);
                        }
                    } else {
                        mResponseListener.fail(mContext.getString(R.string.msg_error_try));
                    }
                } else {
                    mResponseListener.fail(mContext.getString(R.string.msg_error_try));
                }
            }

            @Override
            public void onFailure(Call<UserFollowDoctorBean> call, Throwable t) {
                mResponseListener.fail(t.getMessage());
            }
        });
    }


    /**
     * Reports to a view instead of a listener. Server-reported errors go to showFail, while empty
     * bodies, non-2xx statuses and transport failures go to showToastMessage, so the view can tell
     * the two kinds apart.
     */
    public void getFollowedDoctorList(final CommonView<UserFollowDoctorListBean> followDoctorList, int page, int perPage) {
        Map<String, String> postMap = getBaseParams(mContext);
        Call<UserFollowDoctorListBean> mCall = getApiService().getFollowedDoctorList(postMap, page, perPage);
        mCall.enqueue(new Callback<UserFollowDoctorListBean>() {
            @Override
            public void onResponse(Call<UserFollowDoctorListBean> call, Response<UserFollowDoctorListBean> response) {
                if (response != null && response.isSuccessful()) {
                    UserFollowDoctorListBean mFollowDoctorListBean = response.body();
                    if (mFollowDoctorListBean != null) {
                        if (mFollowDoctorListBean.isError()) {
                            followDoctorList.showFail(mFollowDoctorListBean.getError().getMessage());
                        } else {
                            followDoctorList.showSuccessData(mFollowDoctorListBean);
                        }
                    } else {
                        followDoctorList.showToastMessage(mContext.getString(R.string.msg_error_try));
                    }
                } else {
                    followDoctorList.showToastMessage(mContext.getString(R.string.msg_error_try));
                }
            }

            @Override
            public void onFailure(Call<UserFollowDoctorListBean> call, Throwable t) {
                followDoctorList.showToastMessage(t.getMessage());
            }
        });
    }


    /**
     * onPreLoading is called before the request is queued. Both callbacks call onComplete first,
     * so the indicator is dismissed before any result or message is shown.
     */
    public void evaluateDoctor(final ProgressCommonView<QuestionCommonBean> mView, String doctor_simple_question_id, int score) {
        mView.onPreLoading(mContext);
        Map<String, String> postMap = getBaseParams(mContext);
        // score is passed unchecked; this method applies no range to it.
        Call<QuestionCommonBean> call = getApiService().evaluateDoctorScore(postMap, doctor_simple_question_id, score);
        call.enqueue(new Callback<QuestionCommonBean>() {
            @Override
            public void onResponse(Call<QuestionCommonBean> call, Response<QuestionCommonBean> response) {
                mView.onComplete();
                if (response != null && response.isSuccessful()) {
                    QuestionCommonBean bean = response.body();
                    if (bean != null) {
                        if (bean.isError()) {
                            mView.showFail(bean.getError().getMessage());
                        } else {
                            mView.showSuccessData(bean);
                        }
                    } else {
                        mView.showToastMessage(mContext.getString(R.string.msg_error_try));
                    }
                } else {
                    mView.showToastMessage(mContext.getString(R.string.msg_error_try));
                }
            }

            // Shows the generic retry text rather than the throwable's message, unlike the other
            // onFailure handlers in this class.
            @Override
            public void onFailure(Call<QuestionCommonBean> call, Throwable t) {
                mView.onComplete();
                mView.showToastMessage(mContext.getString(R.string.msg_error_try));
            }
        });
    }

    //获取义诊医生详情
    public void getVolunteerDoctorDetail(final CommonView<VolunteerCareListBean> mView, int activityId, int doctorUserId) {
        Map<String, String> postMap = getBaseParams(mContext);
        // Always asks for page 1 with a page size of 10 for the given activity and doctor.
        Observable<VolunteerCareListBean> mObservable = getApiService().getVolunteerCareList(postMap, activityId, doctorUserId, 1, 10);
        // Uses Rx instead of a Retrofit Callback. Work is subscribed on the io scheduler and
        // observed on the Android main thread, so the view methods run on the UI thread.
        mObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<VolunteerCareListBean>() {
            // Nothing to do here, because onNext has already delivered either data or an error.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any stream error shows the generic text through showFail, not as a toast.
                mView.showFail(mContext.getString(R.string.msg_error_try));
            }

            @Override
            public void onNext(VolunteerCareListBean bean) {
                if (bean != null) {
                    if (bean.isError()) {
                        mView.showFail(bean.getError().getMessage());
                    } else {
                        mView.showSuccessData(bean);
                    }
                } else {
                    mView.showFail(mContext.getString(R.string.msg_error_try));
                }
            }
        });
    }
}
