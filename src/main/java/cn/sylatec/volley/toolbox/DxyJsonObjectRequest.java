/*
 * A GET-only JSON request: it passes no form parameters, so getParams gives null unless a subclass
 * overrides it.
 */
package cn.sylatec.volley.toolbox;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * A GET {@link DxyJsonRequest}.
 */
public class DxyJsonObjectRequest extends DxyJsonRequest {

    public DxyJsonObjectRequest(String url, Response.Listener<JSONObject> listener,
                                Response.ErrorListener errorListener) {
        super(Method.GET, url, listener, errorListener);
    }
}
