/*
 * Hands the hospital-detail reply to the activity's showDetail, parsed only when the reply carries
 * a true "success" flag.
 */
package cn.sylatec.android.aspirin.ui.activity.hospital;

import cn.sylatec.android.aspirin.entity.hospital.HospitalDetail;

import com.android.volley.Response;

import org.json.JSONObject;

/** Shows the hospital's detail (showDetail also closes the progress dialog). */
final class HospitalDetailResponseListener implements Response.Listener<JSONObject> {

    private final HospitalMultipleActivity activity;

    HospitalDetailResponseListener(HospitalMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // A missing or false "success" flag sends null instead of parsing the reply.
        activity.showDetail(response.optBoolean("success", false) ? HospitalDetail.parse(response) : null);
    }
}
