/*
 * Builds the form request for an interaction's notes. FormRequest routes the url and sends this
 * class's fields as parameters, which are read from the activity's action when the request asks
 * for them.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import com.android.volley.Response;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The notes on an interaction: posts the two drugs' names. */
final class ActionDetailRequest extends FormRequest {

    private final DrugToActionDetailActivity activity;

    ActionDetailRequest(DrugToActionDetailActivity activity, int method, String url,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    Map<String, String> fields() {
        Map<String, String> fields = new HashMap<String, String>();
        // A null action or a null drug name posts an empty string instead of leaving the field
        // out, so both keys are always sent: drugA "X" with a null drugB sends drugA=X and drugB=.
        fields.put("drugA", activity.action == null || activity.action.drugA == null ? "" : activity.action.drugA);
        fields.put("drugB", activity.action == null || activity.action.drugB == null ? "" : activity.action.drugB);
        return fields;
    }
}
