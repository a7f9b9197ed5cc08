package cn.sylatec.android.aspirin.ui.activity.drugadvisory;

import android.support.v7.widget.RecyclerView;

/**
 * Loads the next page of older messages once DrugAdvisoryActivity's list is scrolled up to its
 * first row, while no page is loading and older pages remain.
 */
class ChatScrollListener extends RecyclerView.OnScrollListener {

    private final DrugAdvisoryActivity activity;

    ChatScrollListener(DrugAdvisoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy < 0 && activity.initialized && !activity.loading && !activity.historyLoaded
                && activity.layoutManager.findFirstVisibleItemPosition() == 0) {
            activity.loading = true;
            activity.loadHistory();
        }
    }
}
