package cn.sylatec.android.aspirin.ui.activity.drug;

import cn.sylatec.android.aspirin.R;

import com.android.volley.Response;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The drugs of a disease component (url_drug_search with the component's id and name, and the
 * screen's source). noDataText is what the list says when none are found.
 */
final class RelatedDrugsRequest extends FormRequest {

    private final AboutDrugListActivity activity;
    final String noDataText;

    RelatedDrugsRequest(AboutDrugListActivity activity, int method, String noDataText,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, activity.getString(R.string.url_drug_search), listener, errorListener);
        this.activity = activity;
        this.noDataText = noDataText;
    }

    @Override
    Map<String, String> fields() {
        Map<String, String> fields = new HashMap<String, String>();
        if (activity.diseaseComponent != null) {
            fields.put("componentId", String.valueOf(activity.diseaseComponent.id));
            fields.put("q", activity.diseaseComponent.name == null ? "" : activity.diseaseComponent.name);
        }
        fields.put("source", String.valueOf(activity.source));
        return fields;
    }
}
