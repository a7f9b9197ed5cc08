/*
 * Handles one doctor page reply. It first clears the loading flag that DoctorScrollListener set.
 * It then either appends the doctors and updates totalPages, or rolls back the page number on
 * refusal.
 */
package cn.sylatec.android.aspirin.ui.activity.hospital;

import cn.sylatec.android.aspirin.entity.hospital.Doctor;

import com.android.volley.Response;

import org.json.JSONObject;

/** Adds a page of doctors to the list and notes how many pages there are. */
final class DoctorResponseListener implements Response.Listener<JSONObject> {

    private final DoctorListActivity activity;

    DoctorResponseListener(DoctorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.dismissProgress();
        activity.loading = false;
        // A missing success field counts as a refusal.
        if (!response.optBoolean("success", false)) {
            // The page number goes back so the next scroll asks for the same page; for example, 3
            // becomes 2. It never drops below initialPage.
            if (activity.pageIndex > activity.initialPage) {
                activity.pageIndex--;
            }
            activity.showToast(response.optString("message", "加载失败"));
            return;
        }
        // totalPages is read from the reply, and DoctorScrollListener passes it to
        // PageScroll.wantsNextPage.
        activity.totalPages = PageScroll.totalPages(response);
        activity.doctors.addAll(Doctor.parseList(response));
        activity.adapter.notifyDataSetChanged();
    }
}
