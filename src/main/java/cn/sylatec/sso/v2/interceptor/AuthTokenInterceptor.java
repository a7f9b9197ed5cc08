package cn.sylatec.sso.v2.interceptor;

import android.content.Context;

import cn.sylatec.sso.v2.util.SsoHelper;

import io.bugtags.agent.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the auth token header.
 */
public class AuthTokenInterceptor implements Interceptor {

    private Context context;

    public AuthTokenInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        // DXY-AUTH-TOKEN takes the session token (SsoHelper.getTicket), set on every request with
        // no empty check, replacing any existing value.
        Request.Builder builder = original.newBuilder()
                .header("DXY-AUTH-TOKEN", SsoHelper.getTicket(context));
        builder.method(original.method(), original.body());
        // The instanceof test always holds, so the instrumented build is used.
        return chain.proceed(!(builder instanceof Request.Builder) ? builder.build()
                : OkHttp3Instrumentation.build((Request.Builder) builder));
    }
}
