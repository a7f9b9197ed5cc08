package cn.sylatec.android.aspirin.ui.activity.hospital;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed page of doctors: the dialog closes and the next scroll may try again. */
final class DoctorErrorListener implements Response.ErrorListener {

    private final DoctorListActivity activity;

    DoctorErrorListener(DoctorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissProgress();
        activity.loading = false;
        if (activity.pageIndex > activity.initialPage) {
            activity.pageIndex--;
        }
        activity.showToast("网络异常");
    }
}
