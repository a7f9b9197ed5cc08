package cn.sylatec.android.aspirin.ui.activity.disease;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.entity.disease.Disease;
import cn.sylatec.android.aspirin.entity.disease.DiseaseDetail;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The disease's detail arrived: it is shown (which starts the searches on its title), and the
 * related diseases it names fill their section. The reply is kept as the JSON that the "more"
 * screens of the drugs and diseases read.
 */
final class DiseaseDetailResponseListener implements Response.Listener<JSONObject> {

    private final DiseaseMultipleActivity activity;

    DiseaseDetailResponseListener(DiseaseMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (!response.optBoolean("success", false)) {
            activity.showMessage(response.optString("message", activity.getString(R.string.err_msg_network_unavaiable)));
            return;
        }
        activity.diseaseDetail = DiseaseDetail.parse(response);
        activity.drugJson = response;
        activity.diseaseJson = response;
        activity.diseases = Disease.parseList(response);
        activity.showDetail();
        activity.showDiseases();
    }
}
