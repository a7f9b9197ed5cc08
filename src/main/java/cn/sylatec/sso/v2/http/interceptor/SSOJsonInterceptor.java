/*
 * Rewrites each outgoing request so that its Content-Type and Accept headers declare JSON,
 * whatever the caller set.
 */
package cn.sylatec.sso.v2.http.interceptor;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Marks the request body as JSON and asks for a JSON reply.
 */
public class SSOJsonInterceptor implements Interceptor {

    private final Context context;

    public SSOJsonInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any value already present instead of adding a second header line.
        Request request = chain.request().newBuilder()
                .header("Content-Type", "application/json;charset=UTF-8")
                .header("Accept", "application/json")
                .build();
        return chain.proceed(request);
    }
}
