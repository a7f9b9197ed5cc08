/*
 * Builds the form fields for DrugAdvisoryActivity's drug box request: only the key, when the
 * activity has one.
 */
package cn.sylatec.android.aspirin.ui.activity.drugadvisory;

import cn.sylatec.network.request.JsonRequest;

import com.android.volley.Response;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * DrugAdvisoryActivity's request of the user's drugs (the drug box).
 */
class LoadRequest extends JsonRequest {

    private final DrugAdvisoryActivity activity;

    LoadRequest(DrugAdvisoryActivity activity, int method, String url, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        // A null key sends an empty field map rather than an empty key.
        if (activity.key != null) {
            params.put("key", activity.key);
        }
        return params;
    }
}
