/*
 * Adds the captcha answer to outgoing requests: when a non-empty vcode was given at construction,
 * it sets a cv header from VcodeEncoder.generateKey(16) and a vcode header from
 * VcodeEncoder.encode(vcode). Otherwise the request is forwarded with its headers unchanged.
 */
package cn.sylatec.sso.v2.interceptor;

import android.text.TextUtils;

import cn.sylatec.sso.v2.util.VcodeEncoder;

import io.bugtags.agent.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Add header 'vcode'
 */
public class VcodeInterceptor implements Interceptor {

    /**
     * This is fixed per interceptor instance, so every request through it carries the same encoded
     * code.
     */
    private String vcode;

    public VcodeInterceptor(String vcode) {
        this.vcode = vcode;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        // A null or empty vcode skips both headers, so cv is only sent together with vcode.
        if (!TextUtils.isEmpty(vcode)) {
            builder.header("cv", VcodeEncoder.generateKey(16));
            builder.header("vcode", VcodeEncoder.encode(vcode));
        }
        builder.method(original.method(), original.body());
        return chain.proceed(!(builder instanceof Request.Builder) ? builder.build()
                : OkHttp3Instrumentation.build((Request.Builder) builder));
    }
}
