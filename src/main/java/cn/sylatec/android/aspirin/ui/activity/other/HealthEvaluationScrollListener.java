package cn.sylatec.android.aspirin.ui.activity.other;

import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when the last evaluation comes into view, while no page is loading and
 * pages remain.
 */
class HealthEvaluationScrollListener extends RecyclerView.OnScrollListener {

    private final HealthEvaluationActivity activity;

    HealthEvaluationScrollListener(HealthEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (activity.loading || activity.items == null || activity.currentPage >= activity.pageCount) {
            return;
        }
        if (activity.layoutManager.findLastVisibleItemPosition() >= activity.items.size() - 1) {
            activity.loading = true;
            activity.currentPage++;
            activity.loadData();
        }
    }
}
