/*
 * OkHttp interceptor that adds a shared header set to each outgoing request and keeps a session
 * cookie. Under a lock it refreshes the shared map with fresh signed headers from CommonParams,
 * adds the stored cookie for two matching hosts, and copies the result. After the call it saves
 * any Set-Cookie value containing ASK_SESSION_DATA, which later requests to those hosts send back.
 */
package cn.sylatec.aspirin.net.header;

import android.content.Context;

import cn.sylatec.aspirin.util.SharePrefs;

import io.bugtags.agent.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    private Context context;

    /**
     * Persists across requests and starts with Connection: close. After construction it is changed
     * only inside the synchronized block in intercept.
     */
    private Map<String, String> headers = new HashMap<>();

    public HeaderInterceptor(Context context) {
        this.context = context;
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put("Connection", "close");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        String host = originRequest.url().host();
        Map<String, String> requestHeaders;
        // Concurrent intercept calls share one map, so the update and the copy happen under the
        // lock. The loop below then reads a private snapshot.
        synchronized (this) {
            if (host.contains("askqa.clinic.example") || host.contains("ask.clinic.example")) {
                headers.put("cookie", (String) SharePrefs.get(context, "cookie", ""));
            }

            // Called on every request, so each request gets a new timestamp and signature.
            headers.putAll(CommonParams.getSignedHeaders(context));
            requestHeaders = new HashMap<>(headers);
        }

        Request.Builder requestBuilder = originRequest.newBuilder();

        if (requestHeaders != null && !requestHeaders.isEmpty()) {
            for (String key : requestHeaders.keySet()) {
                requestBuilder.addHeader(key, requestHeaders.get(key));
            }
        }

        // Re-applies the original method and body to the builder before the request is built.
        requestBuilder.method(originRequest.method(), originRequest.body());

        Request request = OkHttp3Instrumentation.build(requestBuilder);
        Response response = chain.proceed(request);
        try {
            // When several Set-Cookie values match, the last one saved wins. Any exception here is
            // swallowed so the response is still returned.
            List<String> cookies = response.headers("Set-Cookie");
            if (cookies != null && cookies.size() > 0) {
                for (String cookie : cookies) {
                    if (cookie.contains("ASK_SESSION_DATA")) {
                        SharePrefs.save(context, "cookie", cookie);
                    }
                }
            }
        } catch (Exception e) {
            //ignore exception
        }

        return response;
    }
}
