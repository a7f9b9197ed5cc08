/*
 * Enables pull-to-refresh only while the app bar's vertical offset is 0 or more, that is, fully
 * expanded. The constructor registers the listener on the app bar, so creating an instance is
 * enough.
 */
package cn.sylatec.widget.appbarlayout.behavior;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 处理下拉刷新与HeaderViewPager上下滑的冲突
 * <p>
 * 当Appbarlayout经过top之下就把Swiperefresh禁用
 */

public class SwipeRefreshOffsetListener implements AppBarLayout.OnOffsetChangedListener {

  SwipeRefreshLayout refreshLayout;

  public SwipeRefreshOffsetListener(SwipeRefreshLayout refreshLayout,
      AppBarLayout appBarLayout) {
    appBarLayout.addOnOffsetChangedListener(this);
    this.refreshLayout = refreshLayout;
  }


  /**
   * Disabling also cancels any refresh indicator already showing when the bar starts to collapse.
   */
  @Override
  public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
    // 当 verticalOffset >= 0 开启下拉刷新，否则禁用下拉刷新
    if (verticalOffset >= 0) {
      refreshLayout.setEnabled(true);
    } else {
      refreshLayout.setEnabled(false);
      refreshLayout.setRefreshing(false);
    }
  }
}
