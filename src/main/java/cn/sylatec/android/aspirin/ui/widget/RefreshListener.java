package cn.sylatec.android.aspirin.ui.widget;

import android.support.v4.widget.SwipeRefreshLayout;

/** The pull of PulltoRefreshRecyclerView's SwipeRefreshLayout, handed to the view. */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final PulltoRefreshRecyclerView view;

    RefreshListener(PulltoRefreshRecyclerView view) {
        this.view = view;
    }

    @Override
    public void onRefresh() {
        view.onRefreshStarted();
    }
}
