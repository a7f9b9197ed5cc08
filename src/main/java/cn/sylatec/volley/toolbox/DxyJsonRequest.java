/*
 * Sends a Volley request whose form parameters come from the constructor map, decodes the reply
 * bytes as JSON and hands the object to the success listener. getCustomParams lets other code read
 * the parameters, going through an overridden getParams when there is one. Parse failures go to
 * the error listener as a ParseError.
 */
package cn.sylatec.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's standard request: form parameters out, one JSON object back. RequestManager may
 * resend it as a {@link VerifyHeaderRequest} to read the X-Protect headers.
 */
public class DxyJsonRequest extends Request<JSONObject> {

    private final Response.Listener<JSONObject> listener;
    /**
     * May be null, as the shorter constructor passes; Volley then sends no form body.
     */
    private final Map<String, String> params;

    public DxyJsonRequest(int method, String url, Map<String, String> params,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.params = params;
        this.listener = listener;
    }

    public DxyJsonRequest(int method, String url, Response.Listener<JSONObject> listener,
                          Response.ErrorListener errorListener) {
        this(method, url, null, listener, errorListener);
    }

    public Response.Listener<JSONObject> getListener() {
        return listener;
    }

    /** The form parameters as getParams gives them (a subclass may override getParams). */
    public Map<String, String> getCustomParams() {
        try {
            return getParams();
        } catch (AuthFailureError e) {
            // An AuthFailureError from an overriding getParams falls back to the constructor map.
            return params;
        }
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    /** A new, changeable map, so callers may add headers to it. */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Each call returns a fresh empty map, so entries added to one result are not seen by a
        // later call.
        return new HashMap<>();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, utf-8 when none is given.
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            // parseCacheHeaders may return null for replies that forbid caching; the success
            // response then carries no cache entry.
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // With no listener the parsed object is dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
