/*
 * Adds app and device identification headers to every request from SsoHelper values, then forwards
 * it down the chain. It differs from AppHeaderInterceptor by taking app-device-name from
 * getDeviceModel rather than getAvatarHash and by never adding an app-server-env header.
 */
package cn.sylatec.sso.v2.interceptor;

import android.content.Context;

import cn.sylatec.sso.v2.util.SsoHelper;

import io.bugtags.agent.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Add Client header to request
 */
public final class ClientHeaderInterceptor implements okhttp3.Interceptor {

    private Context context;

    public ClientHeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        // Each header() call replaces any existing value of the same name, so whichever
        // interceptor runs later decides the final header values.
        Request.Builder builder = original.newBuilder()
                .header("app-ac", SsoHelper.getAppVersion(context))
                .header("app-mc", SsoHelper.getDeviceId(context))
                .header("app-version", SsoHelper.getUserAgent(context))

                .header("app-os", SsoHelper.getOsName())
                .header("app-os-version", SsoHelper.getSdkVersionHash())
                .header("app-manufacturer", SsoHelper.getManufacturer())
                .header("app-device-name", SsoHelper.getDeviceModel())
                .header("app-hard-name", SsoHelper.getManufacturerHash());
        // The original method and body are reapplied so that only the headers change.
        builder.method(original.method(), original.body());
        // The rebuilt request goes through OkHttp3Instrumentation.build before being passed on.
        return chain.proceed(!(builder instanceof Request.Builder) ? builder.build()
                : OkHttp3Instrumentation.build((Request.Builder) builder));
    }
}
