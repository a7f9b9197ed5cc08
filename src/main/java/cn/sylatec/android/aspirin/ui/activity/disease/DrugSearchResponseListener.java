package cn.sylatec.android.aspirin.ui.activity.disease;

import cn.sylatec.android.aspirin.entity.disease.DiseaseComponent;
import cn.sylatec.android.aspirin.entity.drug.DrugItem;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The drugs found by the disease's title arrived. When the detail itself named no drugs, the
 * found ones fill the drug section.
 */
final class DrugSearchResponseListener implements Response.Listener<JSONObject> {

    private final DiseaseMultipleActivity activity;

    DrugSearchResponseListener(DiseaseMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (activity.diseaseDetail == null || !activity.diseaseDetail.drugs.isEmpty()) {
            return;
        }
        for (DrugItem drug : DrugItem.parseList(response)) {
            DiseaseComponent component = new DiseaseComponent();
            component.id = drug.id;
            component.name = drug.showName;
            activity.diseaseDetail.drugs.add(component);
        }
        activity.showDrugs();
    }
}
