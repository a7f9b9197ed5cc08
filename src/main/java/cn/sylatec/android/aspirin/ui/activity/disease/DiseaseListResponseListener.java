/*
 * Parses a common-disease reply with CommonDisease.parseList and hands the resulting list to
 * DiseaseListActivity's appendDiseases.
 */
package cn.sylatec.android.aspirin.ui.activity.disease;

import cn.sylatec.android.aspirin.entity.disease.CommonDisease;

import com.android.volley.Response;

import org.json.JSONObject;

/** The common diseases arrived: they are added to the list. */
final class DiseaseListResponseListener implements Response.Listener<JSONObject> {

    private final DiseaseListActivity activity;

    DiseaseListResponseListener(DiseaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.appendDiseases(CommonDisease.parseList(response));
    }
}
