package cn.sylatec.android.aspirin.ui.activity.hospital;

import android.support.v7.widget.RecyclerView;

/** Loads the next page of related hospitals when the list is scrolled to its end. */
final class HospitalScrollListener extends RecyclerView.OnScrollListener {

    private final AboutHospitalListActivity activity;

    HospitalScrollListener(AboutHospitalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (PageScroll.wantsNextPage(activity.layoutManager, activity.loading, activity.pageIndex, activity.totalPages)) {
            activity.loading = true;
            activity.pageIndex++;
            activity.loadHospitals();
        }
    }
}
