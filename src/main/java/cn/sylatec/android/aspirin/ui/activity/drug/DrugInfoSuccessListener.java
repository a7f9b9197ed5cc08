package cn.sylatec.android.aspirin.ui.activity.drug;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.entity.drug.DrugItem;

import com.android.volley.Response;

import org.json.JSONObject;

import java.util.List;

/**
 * The drug's data arrived: it becomes drugItem, the page is filled, and the questions on the
 * drug's keyword are asked for. A reply without the drug shows the "no data" text.
 */
final class DrugInfoSuccessListener implements Response.Listener<JSONObject> {

    private final DrugMultipleActivity activity;

    DrugInfoSuccessListener(DrugMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        List<DrugItem> found = response.optBoolean("success", false) ? DrugItem.parseList(response) : null;
        if (found == null || found.isEmpty()) {
            activity.showMessage(activity.getString(R.string.error_view_text));
            return;
        }
        activity.drugItem = found.get(0);
        if (activity.drugItem.company != null && !activity.drugItem.company.isEmpty()) {
            activity.company = activity.drugItem.company;
        }
        activity.bindDrugInfo();
        activity.loadDrugInfo();
    }
}
