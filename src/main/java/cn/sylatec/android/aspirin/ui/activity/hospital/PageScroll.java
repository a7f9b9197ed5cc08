package cn.sylatec.android.aspirin.ui.activity.hospital;

import android.support.v7.widget.LinearLayoutManager;

/** When a paged list scrolled to its last row should ask for the next page. */
final class PageScroll {

    private PageScroll() {
    }

    /**
     * True when the last row is visible, no page is loading and pages remain (pageIndex is the
     * last page asked for, totalPages the count the server gave).
     */
    static boolean wantsNextPage(LinearLayoutManager layoutManager, boolean loading, int pageIndex, int totalPages) {
        return !loading && pageIndex < totalPages
                && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1;
    }

    /** data.total_pages of a paged reply, 1 when absent. */
    static int totalPages(org.json.JSONObject response) {
        org.json.JSONObject data = response == null ? null : response.optJSONObject("data");
        return data == null ? 1 : data.optInt("total_pages", 1);
    }
}
