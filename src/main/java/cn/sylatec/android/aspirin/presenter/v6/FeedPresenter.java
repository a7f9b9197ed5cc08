/*
 * Fetches v6 feed, business index, section and disease-tag data from the API service inherited
 * from BaseApiService, and hands each result to a view interface. Each request method builds its
 * query from getBaseParams(mContext), adds its own values, then subscribes to an Observable or
 * enqueues a Retrofit Call, so it returns at once and the view hears back later. Results are split
 * into three outcomes: data goes to a success callback, a server-reported error goes to a fail or
 * toast callback with the server's message, and a transport failure or missing result mostly goes
 * to the generic msg_error_try text or the exception's message. The two index feeds share the
 * private getFeedList helper, which parses raw JSON into a chosen bean type and reports through
 * the small FeedListener interface.
 */
package cn.sylatec.android.aspirin.presenter.v6;

import android.content.Context;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.BizIndexBean;
import cn.sylatec.android.aspirin.bean.v6.CommonBean;
import cn.sylatec.android.aspirin.bean.v6.CommonItemArray;
import cn.sylatec.android.aspirin.bean.v6.DiseaseTagBean;
import cn.sylatec.android.aspirin.bean.v6.FeedFreeLimitQuestion;
import cn.sylatec.android.aspirin.bean.v6.FeedIndexPic;
import cn.sylatec.android.aspirin.bean.v6.SectionGroup;
import cn.sylatec.android.aspirin.bean.v6.SectionGroupMember;
import cn.sylatec.android.aspirin.bean.v6.SpecialTopicBean;
import cn.sylatec.android.aspirin.common.utils.RxUtil;
import cn.sylatec.android.aspirin.model.retrofit.BaseApiService;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;
import cn.sylatec.android.aspirin.ui.view.v6.FeedIndexFreeView;
import cn.sylatec.android.aspirin.ui.view.v6.FeedIndexView;
import cn.sylatec.android.aspirin.ui.view.v6.FindDoctorView;
import cn.sylatec.android.aspirin.ui.view.v6.ProgressCommonView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedPresenter extends BaseApiService {

    /**
     * The context goes to BaseApiService; the methods below read mContext for the base parameters
     * and for resource strings.
     */
    public FeedPresenter(Context context) {
        super(context);
    }

    /**
     * Requests page pageIndex with a fixed page size of 8. The network work is subscribed on the
     * io scheduler and observed on the Android main thread, so the callbacks below may touch the
     * view directly.
     */
    public void getBizArticleListData(final CommonView<CommonItemArray<BizIndexBean.AskIndexArticleListBean>> commonView, int pageIndex) {
        Map<String, String> map = getBaseParams(mContext);
        Observable<CommonItemArray<BizIndexBean.AskIndexArticleListBean>> observable = getApiService().getBizArticleListObservable(map, pageIndex, 8);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonItemArray<BizIndexBean.AskIndexArticleListBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parse failures show the exception's own message, not the
                        // generic retry text used when the item is null.
                        commonView.showFail(e.getMessage());
                    }

                    @Override
                    public void onNext(CommonItemArray<BizIndexBean.AskIndexArticleListBean> cateItem) {
                        // A non-null item can still carry a server error, so hasErrV6 is checked
                        // before the data is passed on as valid.
                        if (null != cateItem) {
                            if (cateItem.hasErrV6()) {
                                commonView.showFail(cateItem.getErrMsg());
                            } else {
                                commonView.showSuccessData(cateItem);
                            }
                        } else {
                            commonView.showFail(mContext.getString(R.string.msg_error_try));
                        }
                    }
                });
    }

    /**
     * page_index is always "1" here, unlike getBizArticleListData, which takes the page as an
     * argument.
     */
    public void getBizIndexData(final CommonView<CommonItemArray<BizIndexBean>> commonView) {
        Map<String, String> map = getBaseParams(mContext);
        map.put("page_index", "1");
        Observable<CommonItemArray<BizIndexBean>> observable = getApiService().getBizIndexObservable(map);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonItemArray<BizIndexBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        commonView.showFail(e.getMessage());
                    }

                    @Override
                    public void onNext(CommonItemArray<BizIndexBean> resultBean) {
                        // Same three-way split as getBizArticleListData: null gives the retry
                        // text, a server error its own message, anything else success.
                        if (null != resultBean) {
                            if (resultBean.hasErrV6()) {
                                commonView.showFail(resultBean.getErrMsg());
                            } else {
                                commonView.showSuccessData(resultBean);
                            }
                        } else {
                            commonView.showFail(mContext.getString(R.string.msg_error_try));
                        }
                    }
                });
    }

    /**
     * The response is read as raw JSON and then mapped to SpecialTopicBean. An empty body triggers
     * no view callback at all.
     */
    public void getQuestionCollection(final CommonView<SpecialTopicBean> commonView) {
        // The feed key ask_feed_question_collection selects the data set on the shared feed
        // endpoint; unlike the private getFeedList helper, this method shows a toast when the HTTP
        // status is unsuccessful.
        Map<String, String> baseParamMap = getBaseParams(mContext);
        Call<JsonObject> callFind = getApiService().getFeedList(baseParamMap, "ask_feed_question_collection");

        callFind.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (null != response && response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    if (null != jsonObject) {
                        // The JsonObject is written back to JSON text and parsed again by Gson
                        // into the bean type.
                        SpecialTopicBean bean = new Gson().fromJson(jsonObject.toString(), SpecialTopicBean.class);
                        if (null != bean && !bean.isError()) {
                            commonView.showSuccessData(bean);
                        } else if (null != bean) {
                            // A server error is shown as a toast with the server's message, not
                            // through showFail.
                            commonView.showToastMessage(bean.getError().getMessage());
                        }
                    }
                } else {
                    commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                commonView.showToastMessage(t.getMessage());
            }
        });
    }

    public void getSectionList(final FindDoctorView findDoctorView) {
        Map<String, String> baseParamMap = getBaseParams(mContext);
        // Requests page 1 with a size of 50, so one call returns at most the first 50 sections,
        // and the whole SectionGroup goes to showSectionGroup.
        Call<SectionGroup> callFind = getApiService().getSectionList(baseParamMap, 1, 50);

        callFind.enqueue(new Callback<SectionGroup>() {
            @Override
            public void onResponse(Call<SectionGroup> call, Response<SectionGroup> response) {
                // A null body ends silently, with no view callback.
                if (null != response && response.isSuccessful()) {
                    SectionGroup bean = response.body();
                    if (null != bean && !bean.isError()) {
                        findDoctorView.showSectionGroup(bean);
                    } else if (null != bean) {
                        // The server's error message is sent to a toast.
                        CommonBean.ErrorBean errorBean = bean.getError();
                        findDoctorView.showToastMessage(errorBean.getMessage());
                    }
                } else {
                    findDoctorView.showToastMessage(mContext.getString(R.string.msg_error_try));
                }
            }

            @Override
            public void onFailure(Call<SectionGroup> call, Throwable t) {
                findDoctorView.showToastMessage(t.getMessage());
            }
        });

    }

    /**
     * Subscription goes through RxUtil.subscribe, so threading is whatever RxUtil sets; unlike the
     * biz methods, onError shows the generic retry text instead of the exception message.
     */
    public void getDiseaseTagList(final CommonView<CommonItemArray<DiseaseTagBean>> commonView) {
        Map<String, String> map = getBaseParams(mContext);
        RxUtil.subscribe(getApiService().getDiseaseTagList(map), new Subscriber<CommonItemArray<DiseaseTagBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                commonView.showFail(mContext.getString(R.string.msg_error_try));
            }

            @Override
            public void onNext(CommonItemArray<DiseaseTagBean> diseaseTagBeanCommonItemArray) {
                if (null != diseaseTagBeanCommonItemArray) {
                    if (diseaseTagBeanCommonItemArray.hasErrV6()) {
                        commonView.showFail(diseaseTagBeanCommonItemArray.getErrMsg());
                    } else {
                        commonView.showSuccessData(diseaseTagBeanCommonItemArray);
                    }
                } else {
                    commonView.showFail(mContext.getString(R.string.msg_error_try));
                }
            }
        });
    }

    /**
     * 获取疾病标签的数据列表
     *
     * @param progressCommonView 通用的有加载视图
     * @param diseaseId          疾病标签id
     * @param pageIndex          页码
     */
    public void getDiseaseTagMemberList(final ProgressCommonView<SectionGroupMember> progressCommonView, int diseaseId, int pageIndex) {
        // The loading indicator starts before the request and is ended in both onCompleted and
        // onError; an Rx subscriber gets one of these two, so it is ended once.
        progressCommonView.onPreLoading(mContext);
        Map<String, String> map = getBaseParams(mContext);
        // The tag id travels in the parameter map as a string, while pageIndex and the fixed page
        // size 20 are passed as separate arguments.
        map.put("disease_tag_id", String.valueOf(diseaseId));
        RxUtil.subscribe(getApiService().getDiseaseTagMemberList(map, pageIndex, 20), new Subscriber<SectionGroupMember>() {
            @Override
            public void onCompleted() {
                progressCommonView.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                progressCommonView.onComplete();
                progressCommonView.showFail(mContext.getString(R.string.msg_error_try));
            }

            @Override
            public void onNext(SectionGroupMember sectionGroupMember) {
                if (null != sectionGroupMember) {
                    // SectionGroupMember reports errors through isError and getMessage on itself,
                    // not through getError as the Call-based methods do.
                    if (sectionGroupMember.isError()) {
                        progressCommonView.showFail(sectionGroupMember.getMessage());
                    } else {
                        progressCommonView.showSuccessData(sectionGroupMember);
                    }
                } else {
                    progressCommonView.showFail(mContext.getString(R.string.msg_error_try));
                }
            }
        });
    }

    /**
     * The v6 index pictures (feed key ask_feed_index_pic), read like getQuestionCollection: an
     * unsuccessful HTTP status or an empty body reaches the view not at all, a server error as a
     * toast.
     */
    public void getIndexPic(final FeedIndexView feedIndexView) {
        // Only the server's message or the network failure message reaches the view as a toast;
        // parsed data goes to showFeedIndex.
        getFeedList("ask_feed_index_pic", FeedIndexPic.class, new FeedListener<FeedIndexPic>() {
            @Override
            public void onBean(FeedIndexPic bean) {
                feedIndexView.showFeedIndex(bean);
            }

            @Override
            public void onMessage(String message) {
                feedIndexView.showToastMessage(message);
            }
        });
    }

    /**
     * The v6 index's free questions of limited time (feed key ask_feed_free_limit_question).
     */
    public void getFreeLimitQuestion(final FeedIndexFreeView feedIndexFreeView) {
        // Same path as getIndexPic, differing only in the feed key, the bean class and the view
        // that receives the result.
        getFeedList("ask_feed_free_limit_question", FeedFreeLimitQuestion.class,
                new FeedListener<FeedFreeLimitQuestion>() {
            @Override
            public void onBean(FeedFreeLimitQuestion bean) {
                feedIndexFreeView.showFeedIndex(bean);
            }

            @Override
            public void onMessage(String message) {
                feedIndexFreeView.showToastMessage(message);
            }
        });
    }

    /**
     * Callback pair used by getFeedList: onBean receives a parsed result without error, onMessage
     * a server error message or a network failure message.
     */
    private interface FeedListener<T> {
        void onBean(T bean);

        void onMessage(String message);
    }

    /**
     * The key picks the feed and type is the class Gson builds; the bound T extends CommonBean is
     * what makes isError and getError callable on any result. The listener is called from
     * Retrofit's callback, and not at all when the status is unsuccessful or the body is null.
     */
    private <T extends CommonBean> void getFeedList(String key, final Class<T> type, final FeedListener<T> listener) {
        Call<JsonObject> call = getApiService().getFeedList(getBaseParams(mContext), key);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (null != response && response.isSuccessful() && null != response.body()) {
                    // The body is serialised to text and parsed again into the requested class.
                    T bean = new Gson().fromJson(response.body().toString(), type);
                    if (null != bean && !bean.isError()) {
                        listener.onBean(bean);
                    } else if (null != bean) {
                        listener.onMessage(bean.getError().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Throwable.getMessage may return null, and that value is passed to onMessage as
                // it is.
                listener.onMessage(t.getMessage());
            }
        });
    }
}
