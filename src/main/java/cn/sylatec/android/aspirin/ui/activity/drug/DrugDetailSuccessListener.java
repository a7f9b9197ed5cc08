package cn.sylatec.android.aspirin.ui.activity.drug;

import cn.sylatec.android.aspirin.entity.drug.DrugItem;

import com.android.volley.Response;

import org.json.JSONObject;

/** The related drugs arrived: they fill the drug section; the reply feeds its "more" screen. */
final class DrugDetailSuccessListener implements Response.Listener<JSONObject> {

    private final DrugMultipleActivity activity;

    DrugDetailSuccessListener(DrugMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.drugListJson = response;
        activity.drugs = DrugItem.parseList(response);
        activity.showDrugs();
    }
}
