package cn.sylatec.android.aspirin.ui.activity.hospital;

import android.support.v7.widget.RecyclerView;

/** Loads the next page of doctors when the list is scrolled to its end. */
final class DoctorScrollListener extends RecyclerView.OnScrollListener {

    private final DoctorListActivity activity;

    DoctorScrollListener(DoctorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (PageScroll.wantsNextPage(activity.layoutManager, activity.loading, activity.pageIndex, activity.totalPages)) {
            activity.loading = true;
            activity.pageIndex++;
            activity.loadDoctors();
        }
    }
}
