package cn.sylatec.android.aspirin.ui.activity.drugadvisory;

import android.support.v7.widget.RecyclerView;

/**
 * Loads the older stored messages once the chat list is scrolled up to its first row, one page at
 * a time (isLoading stays set until the page arrives).
 */
class AdvisoryScrollListener extends RecyclerView.OnScrollListener {

    private final NewDrugAdvisoryActivity activity;

    AdvisoryScrollListener(NewDrugAdvisoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy < 0 && !activity.isLoading
                && activity.layoutManager.findFirstVisibleItemPosition() == 0) {
            activity.isLoading = true;
            activity.presenter.loadHistory();
        }
    }
}
