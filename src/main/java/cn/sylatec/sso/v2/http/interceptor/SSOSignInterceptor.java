/*
 * Adds signing headers to each request passing through, computing them from the parameter map and
 * captcha that were fixed when the interceptor was built. A client carrying it therefore signs
 * every call with those same values.
 */
package cn.sylatec.sso.v2.http.interceptor;

import android.content.Context;

import cn.sylatec.sso.v2.http.AuthSignInfo;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs an SSO request: adds the headers of {@link AuthSignInfo} built from the request's
 * parameters, and the encoded captcha when one was typed.
 */
public class SSOSignInterceptor implements Interceptor {

    private final Context context;
    private final Map<String, String> params;
    private final String vcode;

    public SSOSignInterceptor(Context context, Map<String, String> params, String vcode) {
        this.context = context;
        this.params = params;
        this.vcode = vcode;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        // A new AuthSignInfo is made per request, so its headers are worked out again on each call
        // and retry.
        Map<String, String> headers = new AuthSignInfo(context, params).getHeaders(vcode);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // Null values are skipped because OkHttp's header() rejects a null value.
            if (entry.getValue() != null) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
