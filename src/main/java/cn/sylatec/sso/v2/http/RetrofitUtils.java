/*
 * Builds Retrofit service instances for four back ends: SSO auth, the device-information upload,
 * the WeChat SNS API and the doctor site. Each factory call creates a new OkHttp client builder
 * and a new Retrofit instance, with no caching. For every back end except WeChat, debug mode picks
 * between the staging and production base URL. Debug mode also decides whether request and
 * response bodies are logged. Each method adds its own interceptors before getRetrofit builds the
 * client.
 */
package cn.sylatec.sso.v2.http;

import android.content.Context;

import cn.sylatec.sso.v2.http.interceptor.SSOCaptchaInterceptor;
import cn.sylatec.sso.v2.interceptor.ClientHeaderInterceptor;
import cn.sylatec.sso.v2.interceptor.AppHeaderInterceptor;
import cn.sylatec.sso.v2.http.interceptor.SSOJsonInterceptor;
import cn.sylatec.sso.v2.http.interceptor.SSORefererInterceptor;
import cn.sylatec.sso.v2.http.interceptor.SSOSignInterceptor;
import cn.sylatec.sso.v2.interceptor.ServerTimeInterceptor;
import cn.sylatec.sso.v2.interceptor.AuthTokenInterceptor;
import cn.sylatec.sso.v2.util.SSOUtils;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建对应的 Service
 * 添加验签和 debug 日志
 */
public class RetrofitUtils {

    public static SSOService createSSOService(Context context) {
        return createSSOService(context, null, null);
    }

    /**
     * params and vcode are used only by the signing interceptor. createSSOService(context) passes
     * null for both, which gives a client with just the header and referer interceptors.
     */
    public static SSOService createSSOService(Context context, Map<String, String> params, String vcode) {
        Retrofit retrofit;
        SSOService ssoService;
        boolean debugMode = SSOUtils.isDebugMode(context);
        String baseUrl = debugMode ? "http://auth.sso-staging.example/api/" : "https://auth.sso-service.example/api/";

        // The builder arrives with the debug logger already in place. It therefore runs ahead of
        // the interceptors added below and logs each request before they change it.
        OkHttpClient.Builder httpClient = getOkhttpClient(context);

        // 添加 Header 如果有不通用的 稍后在 SSOService 定义
        httpClient.addInterceptor(new AppHeaderInterceptor(context));
        httpClient.addInterceptor(new SSORefererInterceptor());

        // An empty but non-null map still turns on signing, captcha and server-time handling; only
        // null leaves them out.
        if (params != null) {
            // 添加验签
            httpClient.addInterceptor(new SSOSignInterceptor(context, params, vcode));
            // 添加验证码拦截器
            httpClient.addInterceptor(new SSOCaptchaInterceptor(context));
            // 添加异常时间拦截
            httpClient.addInterceptor(new ServerTimeInterceptor(context));
        }

        // The chosen base URL passes through AppEnvironment.server before Retrofit sees it.
        // Retrofit requires a base URL ending in a slash, and every literal here has one.
        retrofit = getRetrofit(cn.sylatec.aspirin.AppEnvironment.server(baseUrl), httpClient);
        ssoService = retrofit.create(SSOService.class);

        return ssoService;
    }

    public static UploadInformationService createUploadInformationService(Context context) {
        Retrofit retrofit;
        UploadInformationService uploadService;
        boolean debugMode = SSOUtils.isDebugMode(context);
        String baseUrl = debugMode ? "http://api.sso-staging.example/" : "https://api.sso-service.example/";
        OkHttpClient.Builder httpClient = getOkhttpClient(context);

        // 添加表单json拦截器
        httpClient.addInterceptor(new SSOJsonInterceptor(context));
        // This service signs nothing and uses the JSON-body and auth-token interceptors instead.
        httpClient.addInterceptor(new AuthTokenInterceptor(context));
        httpClient.addInterceptor(new SSORefererInterceptor());

        retrofit = getRetrofit(cn.sylatec.aspirin.AppEnvironment.server(baseUrl), httpClient);
        uploadService = retrofit.create(UploadInformationService.class);

        return uploadService;
    }

    public static WechatService createWechatService(Context context) {
        Retrofit retrofit;
        WechatService weChatService;
        // The WeChat URL is the same in debug and release, and only the shared logger is attached.
        String baseUrl = "https://api.weixin.qq.com/sns/";
        OkHttpClient.Builder httpClient = getOkhttpClient(context);

        retrofit = getRetrofit(cn.sylatec.aspirin.AppEnvironment.server(baseUrl), httpClient);
        weChatService = retrofit.create(WechatService.class);

        return weChatService;
    }

    public static DoctorService createDoctorService(Context context) {
        Retrofit retrofit;
        DoctorService doctorService;
        OkHttpClient.Builder httpClient = getOkhttpClient(context);
        httpClient.addInterceptor(new ClientHeaderInterceptor(context));
        httpClient.addInterceptor(new SSORefererInterceptor());
        boolean debugMode = SSOUtils.isDebugMode(context);
        String baseUrl = debugMode ? "http://doctor-staging.example/auth/" : "https://doctor-portal.example/auth/";

        retrofit = getRetrofit(cn.sylatec.aspirin.AppEnvironment.server(baseUrl), httpClient);
        doctorService = retrofit.create(DoctorService.class);

        return doctorService;
    }

    /**
     * BODY level logs full request and response bodies, including form fields. In release the
     * builder is returned with no interceptors at all.
     */
    private static OkHttpClient.Builder getOkhttpClient(Context context) {
        boolean debugMode = SSOUtils.isDebugMode(context);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // 仅线下开启 debug 模式查看 logcat
        if (debugMode) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClient.addInterceptor(logging);
        }
        return httpClient;
    }

    /**
     * Gson converts JSON bodies to the bean types. The RxJava adapter lets methods return
     * Observable, as isReceivedCode and uploadContent do, while methods that return Call keep
     * working.
     */
    private static Retrofit getRetrofit(String baseUrl, OkHttpClient.Builder httpClient) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(httpClient.build())
                .build();
    }
}
