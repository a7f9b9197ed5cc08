package cn.sylatec.sso.v2.http.interceptor;

import android.content.Context;

import cn.sylatec.aspirin.AppGlobals;
import cn.sylatec.sso.v2.util.SsoHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the signed-in user's DXY-AUTH-TOKEN (as AuthTokenInterceptor does) for clients built
 * without a context; the application context comes from AppGlobals. Nothing is added when no one
 * is signed in.
 */
public class SsoInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Context context = AppGlobals.getAppContext();
        if (context == null || !SsoHelper.isLoggedIn(context)) {
            return chain.proceed(original);
        }
        Request request = original.newBuilder()
                .header("DXY-AUTH-TOKEN", SsoHelper.getTicket(context))
                .build();
        return chain.proceed(request);
    }
}
