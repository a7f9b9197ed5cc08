package cn.sylatec.android.aspirin.ui.activity.hospital;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The hospital's detail failed to load: the dialog closes with a message. */
final class HospitalDetailErrorListener implements Response.ErrorListener {

    private final HospitalMultipleActivity activity;

    HospitalDetailErrorListener(HospitalMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissProgress();
        activity.showToast("网络异常");
    }
}
