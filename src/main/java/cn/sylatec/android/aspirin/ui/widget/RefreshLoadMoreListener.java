package cn.sylatec.android.aspirin.ui.widget;

/**
 * What PulltoRefreshRecyclerView asks of its owner: a pull to refresh, and the next page once the
 * list is scrolled to its end.
 */
public interface RefreshLoadMoreListener {

    void onRefresh();

    void onLoadMore();
}
