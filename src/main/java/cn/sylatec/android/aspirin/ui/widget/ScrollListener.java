package cn.sylatec.android.aspirin.ui.widget;

import android.support.v7.widget.RecyclerView;

/**
 * Starts PulltoRefreshRecyclerView's next page once the list is scrolled down to its last row,
 * one load at a time (loadingMore stays set until the owner ends the load).
 */
class ScrollListener extends RecyclerView.OnScrollListener {

    private final PulltoRefreshRecyclerView view;

    ScrollListener(PulltoRefreshRecyclerView view) {
        this.view = view;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int count = view.layoutManager.getItemCount();
        if (dy > 0 && !view.loadingMore && count > 0
                && view.layoutManager.findLastVisibleItemPosition() >= count - 1) {
            view.loadingMore = true;
            view.startLoadMore();
        }
    }
}
