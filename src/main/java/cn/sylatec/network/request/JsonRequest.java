/*
 * Volley request base that decodes the reply bytes to text, parses them into a single JSONObject
 * and delivers it to the stored listener. A charset or JSON failure becomes a Volley ParseError,
 * which goes to the error listener instead.
 */
package cn.sylatec.network.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * A Volley request whose reply body is parsed as one JSON object.
 */
public class JsonRequest extends Request<JSONObject> {

    private final Response.Listener<JSONObject> listener;

    public JsonRequest(int method, String url, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    public JsonRequest(String url, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        this(Method.GET, url, listener, errorListener);
    }

    public Response.Listener<JSONObject> getListener() {
        return listener;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, falling back to UTF-8 when the
            // header names none.
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            // The reply's cache headers decide how Volley caches this parsed object. A body that
            // is not a JSON object, such as an array, throws JSONException here.
            return Response.success(new JSONObject(json),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // A null listener is allowed; the parsed object is then dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
