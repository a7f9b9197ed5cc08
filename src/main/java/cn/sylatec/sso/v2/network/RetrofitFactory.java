/*
 * Creates a fresh OkHttp client and Retrofit instance on every call and returns an SsoApi bound to
 * them, choosing the staging or production host by debug mode.
 */
package cn.sylatec.sso.v2.network;

import android.content.Context;

import cn.sylatec.sso.v2.http.interceptor.SSOCaptchaInterceptor;
import cn.sylatec.sso.v2.http.interceptor.SSORefererInterceptor;
import cn.sylatec.sso.v2.http.interceptor.SSOSignInterceptor;
import cn.sylatec.sso.v2.interceptor.AppHeaderInterceptor;
import cn.sylatec.sso.v2.interceptor.ServerTimeInterceptor;
import cn.sylatec.sso.v2.util.SSOUtils;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds {@link SsoApi} like RetrofitUtils builds SSOService: same hosts and interceptors, the
 * request signed over params, with the captcha when one was typed.
 */
public class RetrofitFactory {

    public static SsoApi createApi(Context context, Map<String, String> params, String vcode) {
        boolean debugMode = SSOUtils.isDebugMode(context);
        // Debug builds talk to the staging host over plain HTTP; all others use the HTTPS
        // production host.
        String baseUrl = debugMode ? "http://auth.sso-staging.example/api/" : "https://auth.sso-service.example/api/";

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        if (debugMode) {
            // As the first application interceptor it logs each request before the later
            // interceptors add their headers, along with full bodies, so it is added only in debug
            // mode.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClient.addInterceptor(logging);
        }
        httpClient.addInterceptor(new AppHeaderInterceptor(context));
        httpClient.addInterceptor(new SSORefererInterceptor());
        // With null params the client is unsigned and also skips the captcha and server-time
        // interceptors; an empty map still signs.
        if (params != null) {
            httpClient.addInterceptor(new SSOSignInterceptor(context, params, vcode));
            httpClient.addInterceptor(new SSOCaptchaInterceptor(context));
            httpClient.addInterceptor(new ServerTimeInterceptor(context));
        }
        return new Retrofit.Builder()
                .baseUrl(cn.sylatec.aspirin.AppEnvironment.server(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build()
                .create(SsoApi.class);
    }
}
