/*
 * Form request for the related drugs. FormRequest routes the url through AppEnvironment.server and
 * sends fields() as the request parameters.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import com.android.volley.Response;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The drugs related to this one by its professional manual: posts manualId and manualType. */
final class DrugDetailRequest extends FormRequest {

    private final DrugMultipleActivity activity;

    DrugDetailRequest(DrugMultipleActivity activity, int method, String url,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    Map<String, String> fields() {
        Map<String, String> fields = new HashMap<String, String>();
        // Both values are read from activity.drugItem when the parameters are built, so drugItem
        // must already be set by then; DrugInfoSuccessListener sets it from the drug's data.
        fields.put("manualId", activity.drugItem.manualId);
        fields.put("manualType", activity.drugItem.manualType);
        return fields;
    }
}
