/*
 * Builds the form body for one advisory question sent as a JsonRequest. The constructor passes the
 * method, URL and listeners to JsonRequest. getParams reads activity.key each time it is called,
 * not at construction, so it sends the key the activity holds at that point.
 */
package cn.sylatec.android.aspirin.ui.activity.drugadvisory;

import cn.sylatec.network.request.JsonRequest;

import com.android.volley.Response;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * DrugAdvisoryActivity's question to the advisory service (the typed words, or the chosen drug).
 */
class SendRequest extends JsonRequest {

    private final DrugAdvisoryActivity activity;
    private final String content;

    SendRequest(DrugAdvisoryActivity activity, int method, String url, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener, String content) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.content = content;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("question", content);
        // The key is added only when the activity holds one; with none, the body carries the
        // question alone.
        if (activity.key != null) {
            params.put("key", activity.key);
        }
        return params;
    }
}
