/*
 * Supplies the hospital search fields from DiseaseMultipleActivity's title, read each time Volley
 * asks for the params.
 */
package cn.sylatec.android.aspirin.ui.activity.disease;

import com.android.volley.Response;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The hospitals that treat the disease: posts its title and asks for the first five. */
final class HospitalRequest extends FormRequest {

    private final DiseaseMultipleActivity activity;

    HospitalRequest(DiseaseMultipleActivity activity, int method, String url,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    Map<String, String> fields() {
        Map<String, String> fields = new HashMap<String, String>();
        // A null title is sent as an empty query rather than causing a failure. Page 1 with 5
        // items per page limits the reply to at most five hospitals.
        fields.put("q", activity.title == null ? "" : activity.title);
        fields.put("page_index", "1");
        fields.put("items_per_page", "5");
        return fields;
    }
}
