/*
 * Builds the form body of the disease detail request from DiseaseMultipleActivity's diseaseId.
 * FormRequest supplies the URL handling and returns these fields from getParams.
 */
package cn.sylatec.android.aspirin.ui.activity.disease;

import com.android.volley.Response;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The disease's detail: posts its id. */
final class DiseaseDetailRequest extends FormRequest {

    private final DiseaseMultipleActivity activity;

    DiseaseDetailRequest(DiseaseMultipleActivity activity, int method, String url,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    Map<String, String> fields() {
        Map<String, String> fields = new HashMap<String, String>();
        // diseaseId is read when Volley asks for the params, not when the request is built, so its
        // value at send time is what goes out.
        fields.put("id", String.valueOf(activity.diseaseId));
        return fields;
    }
}
