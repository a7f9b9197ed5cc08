/*
 * Builds the form fields for a history page request from DrugAdvisoryActivity's current lastTime,
 * page and key.
 */
package cn.sylatec.android.aspirin.ui.activity.drugadvisory;

import cn.sylatec.network.request.JsonRequest;

import com.android.volley.Response;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * DrugAdvisoryActivity's request of the history page before the oldest shown message (time, key, page).
 */
class HistoryRequest extends JsonRequest {

    private final DrugAdvisoryActivity activity;

    HistoryRequest(DrugAdvisoryActivity activity, int method, String url, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        // Method, url and both listeners are handed unchanged to JsonRequest.
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        // A new map is built on each call, so it reflects the activity's fields at that moment,
        // e.g. page 2 after one page has loaded.
        Map<String, String> params = new HashMap<String, String>();
        params.put("time", String.valueOf(activity.lastTime));
        params.put("page", String.valueOf(activity.page));
        // With a null key the field is left out rather than sent empty.
        if (activity.key != null) {
            params.put("key", activity.key);
        }
        return params;
    }
}
