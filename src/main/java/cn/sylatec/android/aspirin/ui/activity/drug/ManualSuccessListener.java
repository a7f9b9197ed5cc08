package cn.sylatec.android.aspirin.ui.activity.drug;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.entity.disease.Disease;
import cn.sylatec.android.aspirin.entity.drug.DrugInfoItem;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * A manual arrived. On the manual screen its sections become the rows (or the "no data" text
 * shows); on the drug detail (the simple manual) the diseases it names fill that section.
 */
final class ManualSuccessListener implements Response.Listener<JSONObject> {

    private DrugDetailManualActivity manualActivity;
    private DrugMultipleActivity detailActivity;

    ManualSuccessListener(DrugDetailManualActivity activity) {
        this.manualActivity = activity;
    }

    ManualSuccessListener(DrugMultipleActivity activity) {
        this.detailActivity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (detailActivity != null) {
            detailActivity.diseaseListJson = response;
            detailActivity.diseases = Disease.parseFromDrugManual(response);
            detailActivity.showDiseases();
            return;
        }
        manualActivity.infoList = DrugInfoItem.parseList(response);
        if (manualActivity.infoList.isEmpty()) {
            manualActivity.showMessage(manualActivity.getString(R.string.error_view_text));
            return;
        }
        manualActivity.addInfoRows(manualActivity.infoList);
    }
}
