package cn.sylatec.android.aspirin.ui.activity.drug;

import com.android.volley.Response;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The drug's data: posts its id and the names of the drugs in the family's drug boxes ("A|B|"),
 * so that the reply can list the interactions with them.
 */
final class DrugInfoRequest extends FormRequest {

    private final DrugMultipleActivity activity;

    DrugInfoRequest(DrugMultipleActivity activity, int method, String url,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    Map<String, String> fields() {
        Map<String, String> fields = new HashMap<String, String>();
        fields.put("id", String.valueOf(activity.drugId));
        fields.put("names", activity.joinFamilyDrugNames());
        return fields;
    }
}
