/*
 * Volley success callback for one page of related hospitals. It clears the loading flag first,
 * then either rolls the page index back on a failed reply or records the page count and appends
 * the page.
 */
package cn.sylatec.android.aspirin.ui.activity.hospital;

import cn.sylatec.android.aspirin.entity.hospital.HospitalSection;

import com.android.volley.Response;

import org.json.JSONObject;

/** Adds a page of related hospitals to the list and notes how many pages there are. */
final class HospitalListResponseListener implements Response.Listener<JSONObject> {

    private final AboutHospitalListActivity activity;

    HospitalListResponseListener(AboutHospitalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.dismissProgress();
        activity.loading = false;
        // On a failed reply the page number goes back, never below initialPage, so the next scroll
        // asks for the same page again.
        if (!response.optBoolean("success", false)) {
            if (activity.pageIndex > activity.initialPage) {
                activity.pageIndex--;
            }
            activity.showToast(response.optString("message", "加载失败"));
            return;
        }
        activity.totalPages = PageScroll.totalPages(response);
        activity.hospitals.addAll(HospitalSection.parseList(response));
        activity.adapter.notifyDataSetChanged();
    }
}
