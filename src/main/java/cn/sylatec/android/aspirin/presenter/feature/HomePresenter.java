/*
 * Fetches the home feed, the home biz index and the banner from the FeedService singleton. It
 * stores no view: each method takes its own view or callback and reports through a raw Subscriber
 * whose onNext casts the payload and calls a local handleResult. The feed and biz loaders turn
 * errors, null and empty results into a null payload; the banner loader also records the last seen
 * banner id in AppPreferences.
 */
package cn.sylatec.android.aspirin.presenter.feature;

import android.content.Context;

import cn.sylatec.android.aspirin.api2.FeedService;
import cn.sylatec.android.aspirin.presenter.BasePresenter;
import cn.sylatec.android.aspirin.ui.contract.BizIndexView;
import cn.sylatec.android.aspirin.ui.contract.FeedListView;
import cn.sylatec.aspirin.bean.common.BannerBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.feed.BizIndexBean;
import cn.sylatec.aspirin.bean.feed.FeedListBean;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.common.glide.ArrayResultHelper;
import cn.sylatec.aspirin.feature.ui.base2.DataCallback;

import rx.Subscriber;

public class HomePresenter extends BasePresenter {

    public HomePresenter(Context pContext) {
        super(pContext);
    }

    /**
     * 加载feed数据
     *
     * @param isRefresh 是否下拉刷新
     * @param page      请求的页码
     * @param pageSize  请求的页面大小
     */
    public void loadFeedList(final boolean isRefresh, int page, int pageSize, final
    FeedListView view) {
        // isRefresh is final so the anonymous Subscriber can hand the same flag back to the view,
        // whatever the outcome.
        FeedService.getInstance().loadFeedList(page, pageSize, new Subscriber() {

            @Override
            public void onNext(Object pT) {
                handleResult((CommonItemArray<FeedListBean>) pT);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable pE) {
                view.showFeedList(isRefresh, null);
            }

            public void handleResult(CommonItemArray<FeedListBean> pCommonItemArray) {
                // A null array and one where hasData is false both reach the view as null, the
                // same as a network error.
                if (pCommonItemArray != null && pCommonItemArray.hasData()) {
                    view.showFeedList(isRefresh, pCommonItemArray);
                } else {
                    view.showFeedList(isRefresh, null);
                }

                return;
            }
        });

        return;
    }

    /**
     * 加载首页biz
     */
    public void loadBizIndex(final BizIndexView view) {
        // The first argument is the fixed value 1; results and errors reach showBizIndex under the
        // same null rules as the feed list.
        FeedService.getInstance().loadBizIndex(1, new Subscriber() {

            @Override
            public void onNext(Object pT) {
                handleResult((CommonItemArray<BizIndexBean>) pT);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable pE) {
                view.showBizIndex(null);
            }

            public void handleResult(CommonItemArray<BizIndexBean> pCommonItemArray) {
                if (pCommonItemArray != null && pCommonItemArray.hasData()) {
                    view.showBizIndex(pCommonItemArray);
                } else {
                    view.showBizIndex(null);
                }

                return;
            }
        });

        return;
    }

    /**
     * 加载banner数据
     */
    public void loadBanner(final DataCallback<BannerBean> callback) {
        FeedService.getInstance().loadBanner(new Subscriber() {

            @Override
            public void onNext(Object pT) {
                handleResult((CommonItemArray<BannerBean>) pT);
            }

            @Override
            public void onCompleted() {

            }

            // Banner errors are swallowed: the callback is not called, so the caller receives
            // nothing on failure.
            @Override
            public void onError(Throwable pE) {

            }

            public void handleResult(CommonItemArray<BannerBean> pCommonItemArray) {
                ArrayResultHelper.dispatchResult(pCommonItemArray,
                        new ArrayResultHelper.MessageCallback<CommonItemArray<BannerBean>>() {

                            @Override
                            public void onSuccess(CommonItemArray<BannerBean> result) {
                                // Only the first banner is used. When its id differs from the
                                // stored one, the old id's shown flag is removed, the new id saved
                                // and its shown flag set true; e.g. stored 5 and remote 7 clears
                                // flag 5 and marks 7. A repeat of id 7 leaves the preferences
                                // untouched.
                                BannerBean bannerBean = result.getFirstItem();
                                int currentRemoteId = bannerBean.id;
                                int localBannerId = AppPreferences.getFloatBannerId(context);
                                if (localBannerId != currentRemoteId) {
                                    AppPreferences.removeFloatBannerShown(context,
                                            localBannerId);
                                    AppPreferences.saveFloatBannerId(context, currentRemoteId);
                                    AppPreferences.saveFloatBannerShown(context,
                                            currentRemoteId, true);
                                }

                                // The callback receives the banner whether or not its id changed.
                                callback.onDataLoaded(bannerBean);
                            }

                            // Error and empty results from dispatchResult are ignored, so
                            // onDataLoaded runs only on success.
                            @Override
                            public void onError(String errMsg) {

                            }

                            @Override
                            public void onEmpty() {

                            }
                        });

                return;
            }
        });

        return;
    }
}
