/*
 * Sends a request whose reply is parsed as JSON, with a form body taken from a map given at
 * construction. The constructor that takes a method leaves the map null and so uses Volley's own
 * parameters.
 */
package cn.sylatec.network.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import org.json.JSONObject;

import java.util.Map;

/**
 * A JSON request that sends form parameters; with parameters and no method it is a POST.
 */
public class HttpRequest extends JsonRequest {

    private final Map<String, String> params;

    public HttpRequest(int method, String url, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.params = null;
    }

    public HttpRequest(String url, Map<String, String> params,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // With no map (the first constructor), this defers to Volley's Request.getParams, which by
        // default supplies no parameters, so no form body is written.
        return params != null ? params : super.getParams();
    }
}
