package cn.sylatec.volley.toolbox;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * A {@link DxyJsonRequest} whose form parameters and headers come from the subclass's getParams
 * and getHeaders.
 */
public class JsonObjectRequest extends DxyJsonRequest {

    public JsonObjectRequest(int method, String url, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
