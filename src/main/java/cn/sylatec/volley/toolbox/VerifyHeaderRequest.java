/*
 * Sends form parameters with caller-set headers and parses the reply as JSON like DxyJsonRequest,
 * but wraps the parsed object in an inner Response whose cache entry holds the reply headers, and
 * delivers that inner Response to the listener. setHeaders must be called before the request is
 * queued, as getHeaders returns whatever map is current when Volley sends.
 */
package cn.sylatec.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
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
 * Sends a request like a {@link DxyJsonRequest} but hands the whole parsed Response to its
 * listener, so the reply headers (cacheEntry.responseHeaders, e.g. X-Protect) can be read.
 */
public class VerifyHeaderRequest extends Request<Response<JSONObject>> {

    private final Map<String, String> params;
    private final Response.Listener<Response<JSONObject>> listener;
    /**
     * Starts empty, so getHeaders never returns null even when setHeaders is not called.
     */
    private Map<String, String> headers = new HashMap<>();

    public VerifyHeaderRequest(int method, String url, Map<String, String> params,
                               Response.Listener<Response<JSONObject>> listener,
                               Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.params = params;
        this.listener = listener;
    }

    public void setHeaders(Map<String, String> headers) {
        // Null is replaced by an empty map; a non-null map is kept by reference, not copied.
        this.headers = headers != null ? headers : new HashMap<String, String>();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    protected Response<Response<JSONObject>> parseNetworkResponse(NetworkResponse response) {
        try {
            // Charset from Content-Type, utf-8 by default.
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
            if (entry == null) {
                // Replies marked no-cache give no entry; one is made so the headers stay readable.
                entry = new Cache.Entry();
                entry.data = response.data;
                entry.responseHeaders = response.headers;
            }
            // Inner and outer responses share one entry, so the listener sees the same headers
            // Volley gets.
            Response<JSONObject> inner = Response.success(new JSONObject(json), entry);
            return Response.success(inner, entry);
        } catch (UnsupportedEncodingException e) {
            // A bad charset or invalid JSON reaches the error listener as a ParseError.
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(Response<JSONObject> response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
