/*
 * Callback contract for a column screen: one call delivers the column's own data, another delivers
 * its feed items with a cleared flag, and ToastView adds toasts.
 */
package cn.sylatec.android.aspirin.ui.contract;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.feed.FeedListBean;
import cn.sylatec.aspirin.bean.feed.IndexColumnBean;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;

/**
 * 栏目列表
 */
public interface IndexColumnView extends ToastView {

  void showIndexColumn(IndexColumnBean data);

  void showColumnFeedList(boolean cleared, CommonItemArray<FeedListBean> data);
}
