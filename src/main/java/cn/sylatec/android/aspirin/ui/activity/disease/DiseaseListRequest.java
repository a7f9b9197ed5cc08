/*
 * Supplies fixed form fields for the common-disease request. FormRequest resolves the URL and
 * returns these fields from getParams.
 */
package cn.sylatec.android.aspirin.ui.activity.disease;

import com.android.volley.Response;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The common diseases: asks for the first page of up to 100. */
final class DiseaseListRequest extends FormRequest {

    private final DiseaseListActivity activity;

    DiseaseListRequest(DiseaseListActivity activity, int method, String url,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    Map<String, String> fields() {
        Map<String, String> fields = new HashMap<String, String>();
        // This class always asks for page 1 with 100 items, so one request covers the list and no
        // later page is fetched here. A 101st disease would not arrive.
        fields.put("page_index", "1");
        fields.put("items_per_page", "100");
        return fields;
    }
}
