/*
 * Fetches a URL with GET. JsonRequest parses the reply as one JSON object and passes it to the
 * listener.
 */
package cn.sylatec.network.request;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * A GET request for a JSON object.
 */
public class ApiGetRequest extends JsonRequest {

    public ApiGetRequest(String url, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        super(Method.GET, url, listener, errorListener);
    }
}
