package cn.sylatec.android.aspirin.ui.activity.personinfo;

import android.support.v7.widget.RecyclerView;

/** Scrolling to the last row loads the next page, while one remains and none is loading. */
class ScrollListener extends RecyclerView.OnScrollListener {

    private final PersonMessageActivity activity;

    ScrollListener(PersonMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int last = activity.layoutManager.findLastVisibleItemPosition();
        if (dy > 0 && !activity.isLoadingMore && activity.pageIndex < activity.totalPage
                && last >= activity.adapter.getItemCount() - 1) {
            activity.isLoadingMore = true;
            activity.adapter.startLoadMore();
            activity.loadNextPage();
        }
    }
}
