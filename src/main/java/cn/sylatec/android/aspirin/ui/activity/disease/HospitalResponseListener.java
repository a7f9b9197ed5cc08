/*
 * Turns a hospital reply into activity.hospitalSummary and passes it to showHospitals. A reply
 * whose success flag is false or missing ends like HospitalErrorListener's case, with
 * showHospitals(null).
 */
package cn.sylatec.android.aspirin.ui.activity.disease;

import cn.sylatec.android.aspirin.entity.hospital.HospitalSummaryEntity;

import com.android.volley.Response;

import org.json.JSONObject;

/** The hospitals that treat the disease arrived: they fill the hospital section. */
final class HospitalResponseListener implements Response.Listener<JSONObject> {

    private final DiseaseMultipleActivity activity;

    HospitalResponseListener(DiseaseMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.hospitalSummary = response.optBoolean("success", false) ? HospitalSummaryEntity.parse(response) : null;
        activity.showHospitals(activity.hospitalSummary);
    }
}
