/*
 * Carries out Volley requests with OkHttp: executeRequest copies the URL and headers into an
 * OkHttp request, setMethod picks the verb and body, and the reply's status, headers and body
 * stream go back to Volley as an HttpResponse. Each call runs synchronously on the calling thread.
 */
package cn.sylatec.volley.httpstack;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley transport over OkHttp: the request's timeout, headers, method and body go to OkHttp.
 */
public class OkHttp3Stack extends BaseHttpStack {

    private final OkHttpClient client;

    public OkHttp3Stack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        int timeoutMs = request.getTimeoutMs();
        // newBuilder shares the base client's connection pool and dispatcher while setting all
        // three timeouts to the request's value, e.g. 2500 ms each.
        OkHttpClient callClient = client.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // Additional headers come second and header() replaces a same-named value, so they win
        // over the request's own headers.
        for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        setMethod(builder, request);

        // A failed call surfaces to Volley as an IOException.
        Response response = callClient.newCall(builder.build()).execute();
        List<Header> headers = new ArrayList<>();
        for (int i = 0; i < response.headers().size(); i++) {
            headers.add(new Header(response.headers().name(i), response.headers().value(i)));
        }
        ResponseBody body = response.body();
        if (body == null) {
            return new HttpResponse(response.code(), headers);
        }
        // The body stream is handed over open for Volley to read; contentLength is -1 when OkHttp
        // does not know the length.
        return new HttpResponse(response.code(), headers, (int) body.contentLength(), body.byteStream());
    }

    private static void setMethod(okhttp3.Request.Builder builder, Request<?> request)
            throws AuthFailureError {
        // Unlisted method codes fall back to GET, which sends no body.
        switch (request.getMethod()) {
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                // DELETE may go without a body, so the plain body, possibly null, is used.
                builder.delete(body(request));
                break;
            case Request.Method.POST:
                // OkHttp rejects POST, PUT and PATCH without a body, hence nonNullBody.
                builder.post(nonNullBody(request));
                break;
            case Request.Method.PUT:
                builder.put(nonNullBody(request));
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case Request.Method.PATCH:
                builder.patch(nonNullBody(request));
                break;
            default:
                builder.get();
                break;
        }
    }

    private static RequestBody body(Request<?> request) throws AuthFailureError {
        byte[] content = request.getBody();
        if (content == null) {
            return null;
        }
        return RequestBody.create(MediaType.parse(request.getBodyContentType()), content);
    }

    private static RequestBody nonNullBody(Request<?> request) throws AuthFailureError {
        RequestBody body = body(request);
        // A null Volley body becomes an empty body with the request's content type.
        return body != null ? body : RequestBody.create(MediaType.parse(request.getBodyContentType()), new byte[0]);
    }
}
