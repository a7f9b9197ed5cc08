/*
 * Loads one home sub-channel's header and its paged feed from the FeedService singleton and
 * reports both to the IndexColumnView held by the base presenter. Each method registers a raw
 * Subscriber whose onNext casts the payload and calls a local handleResult; errors, null arrays
 * and arrays without data all reach the view as null.
 */
package cn.sylatec.android.aspirin.presenter.feature;

import android.content.Context;

import cn.sylatec.android.aspirin.api2.FeedService;
import cn.sylatec.android.aspirin.presenter.BasePresenter;
import cn.sylatec.android.aspirin.stat.StatEvents;
import cn.sylatec.android.aspirin.ui.contract.IndexColumnView;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.feed.FeedListBean;
import cn.sylatec.aspirin.bean.feed.IndexColumnBean;

import rx.Subscriber;

/**
 * 首页子频道
 */
public class IndexColumnPresenter extends BasePresenter<IndexColumnView> {

    public IndexColumnPresenter(Context context, IndexColumnView view) {
        super(context, view);
    }

    /**
     * 加载首页子频道
     *
     * @param columnId 首页子频道Id
     */
    public void loadIndexColumn(int columnId) {
        FeedService.getInstance().loadIndexColumn(columnId, new Subscriber() {

            @Override
            public void onNext(Object pT) {
                handleResult((CommonItemArray<IndexColumnBean>) pT);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable pE) {
                view.showIndexColumn(null);
            }

            public void handleResult(CommonItemArray<IndexColumnBean> pIndexColumnBeanCommonItemArray) {
                if (pIndexColumnBeanCommonItemArray != null && pIndexColumnBeanCommonItemArray.hasData()) {
                    // Only the first item of the array is shown; any further items are dropped.
                    view.showIndexColumn(pIndexColumnBeanCommonItemArray.getFirstItem());
                } else {
                    view.showIndexColumn(null);
                }

                return;
            }
        });

        return;
    }

    /**
     * 加载子频道下feed流
     *
     * @param isRefresh 是否下拉刷新
     * @param page      请求的页码
     * @param tagId     子频道ID
     */
    public void loadFeedTag(final boolean isRefresh, final int page, final int tagId) {
        // Arguments go to loadFeedListByPage as tagId first, then page; page and tagId are final
        // so the handler can read them.
        FeedService.getInstance().loadFeedListByPage(tagId, page, new Subscriber() {

            @Override
            public void onNext(Object pT) {
                handleResult((CommonItemArray<FeedListBean>) pT);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable pE) {
                // A failed request hands back the same isRefresh flag with a null list.
                view.showColumnFeedList(isRefresh, null);
            }

            public void handleResult(CommonItemArray<FeedListBean> pFeedListBeanCommonItemArray) {
                // The show event fires only on page 1 and only when a payload arrives, even an
                // empty one; errors skip it. The tag id goes as a string, e.g. 12 becomes "12".
                if (page == 1) {
                    StatEvents.onEvent(context, "event_special_area_tag_show", "" + tagId);
                }

                if (pFeedListBeanCommonItemArray != null && pFeedListBeanCommonItemArray.hasData()) {
                    view.showColumnFeedList(isRefresh, pFeedListBeanCommonItemArray);
                } else {
                    view.showColumnFeedList(isRefresh, null);
                }

                return;
            }
        });

        return;
    }
}
