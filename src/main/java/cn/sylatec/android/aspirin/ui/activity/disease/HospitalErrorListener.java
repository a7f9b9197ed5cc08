package cn.sylatec.android.aspirin.ui.activity.disease;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The hospitals failed to load: the hospital section stays hidden. */
final class HospitalErrorListener implements Response.ErrorListener {

    private final DiseaseMultipleActivity activity;

    HospitalErrorListener(DiseaseMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showHospitals(null);
    }
}
