/*
 * Callback contract through which a feed-list screen receives pages of FeedListBean items with a
 * cleared flag, plus inherited ToastView methods.
 */
package cn.sylatec.android.aspirin.ui.contract;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.feed.FeedListBean;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;

/**
 * 推荐列表
 */
public interface FeedListView extends ToastView {

  void showFeedList(boolean cleared, CommonItemArray<FeedListBean> data);
}
