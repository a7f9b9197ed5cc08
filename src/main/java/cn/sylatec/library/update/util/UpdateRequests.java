/*
 * Builds the Retrofit services and query or form parameters for the two version checks.
 * createCheckApi pairs with buildCheckParams for the V2 form POST, and createAskApi pairs with
 * buildDoctorParams for the GET. Each create call builds a new OkHttpClient and Retrofit instance.
 * A debuggable build switches to the test base URL and logs full bodies.
 */
package cn.sylatec.library.update.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import cn.sylatec.library.update.api.VersionCheckApi;
import cn.sylatec.library.update.api.VersionCheckV2Api;
import cn.sylatec.library.update.UpdateConfig;
import cn.sylatec.sso.v2.interceptor.AppHeaderInterceptor;
import cn.sylatec.sso.v2.interceptor.AuthTokenInterceptor;
import cn.sylatec.sso.v2.http.interceptor.SSORefererInterceptor;
import cn.sylatec.sso.v2.util.SsoHelper;
import cn.sylatec.sso.v2.util.Md5Util;
import cn.sylatec.sso.v2.util.VcodeEncoder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UpdateRequests {
    public static Map<String, String> buildCheckParams(Context context, boolean manual) {
        final Map<String, String> parameter = new HashMap<>();
        // The ticket "u" is sent only for logged-in users. buildDoctorParams puts "u"
        // unconditionally.
        if (SsoHelper.isLoggedIn(context)) {
            parameter.put("u",  SsoHelper.getTicket(context));
        }
        parameter.put("mc", SsoHelper.getDeviceId(context));
        parameter.put("ac", SsoHelper.getAppVersion(context));
        parameter.put("vs", SsoHelper.getSdkVersion());
        parameter.put("vc", SsoHelper.getClientId(context));
        parameter.put("hardName", SsoHelper.getManufacturerHash());
        parameter.put("deviceName", SsoHelper.getDeviceModel());
        parameter.put("bv", "2018");
        parameter.put("channel", UpdateConfig.getChannel(context));
        // update_type and prev_version come from UpdatePrefs. They reflect whether this is a
        // manual check, a running download or a state after a previous install.
        parameter.put("update_type", UpdatePrefs.getUpdateType(context, manual));
        parameter.put("prev_version", UpdatePrefs.getOldVersionOrDefault(context));
        return parameter;
    }

    public static VersionCheckV2Api createCheckApi(Context context) {
        // FLAG_DEBUGGABLE is set for debug builds. Here it picks the test host and enables body
        // logging.
        boolean isDebuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        String url = isDebuggable ? "https://drugs-api-test.example/api/" : "https://drugs-api.example/api/";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (isDebuggable) {
            builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
        }
        builder.addInterceptor(new AuthTokenInterceptor(context));
        builder.addInterceptor(new SSORefererInterceptor());
        // The chosen base URL is passed through AppEnvironment.server before Retrofit uses it.
        // Interceptors run in insertion order: logging first when debuggable, then auth token,
        // then referer.
        return new Retrofit.Builder().baseUrl(cn.sylatec.aspirin.AppEnvironment.server(url)).client(builder.build()).addConverterFactory(GsonConverterFactory.create()).build()
                .create(VersionCheckV2Api.class);
    }

    public static VersionCheckApi createAskApi (Context context) {
        boolean isDebuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        String url = isDebuggable ? "https://portal-test.example/app/i/ask/" : "https://portal.example/app/i/ask/";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (isDebuggable) {
            builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
        }
        // This client has no AuthTokenInterceptor. It adds app headers after the referer
        // interceptor instead.
        builder.addInterceptor(new SSORefererInterceptor());
        builder.addInterceptor(new AppHeaderInterceptor(context));
        return new Retrofit.Builder().baseUrl(cn.sylatec.aspirin.AppEnvironment.server(url)).client(builder.build()).addConverterFactory(GsonConverterFactory.create()).build()
                .create(VersionCheckApi.class);
    }

    /**
     * 版本检查请求参数
     * @param context
     * @return
     */
    public static Map<String, String> buildDoctorParams(Context context) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("ac", SsoHelper.getAppVersion(context));
        parameters.put("mc", SsoHelper.getDeviceId(context));
        parameters.put("u", SsoHelper.getTicket(context));
        parameters.put("vs", SsoHelper.getSdkVersion());
        parameters.put("vc", SsoHelper.getUserAgent(context));
        parameters.put("hardName", SsoHelper.getManufacturerHash());
        parameters.put("bv", "2018");
        parameters.put("cn", UpdateConfig.getChannel(context));
        // A signature is added only for logged-in users. appuid carries the phone number, while
        // computeAppSign receives the email as its first argument and the phone as token.
        if (SsoHelper.isLoggedIn(context)) {
            String token = SsoHelper.getPhone(context);
            String nonceStr = VcodeEncoder.randomString(32);
            // Timestamp is in whole seconds. For example, currentTimeMillis 1234567 becomes
            // "1234".
            String timestamp = System.currentTimeMillis() / 1000 + "";
            String appUid = token;
            String appSign = computeAppSign(SsoHelper.getEmail(context), token, nonceStr, timestamp);
            parameters.put("appuid", appUid);
            parameters.put("timestamp", timestamp);
            parameters.put("noncestr", nonceStr);
            parameters.put("appsign", appSign);
        }
        return parameters;
    }

    /**
     * Sign: the four fields joined by ':' and hashed.
     *
     * @return Sign
     */
    private static String computeAppSign(String appUid, String token,
                                         String nonce, String timestamp) {
        // The four values are joined with ':' in this order, for example "a:b:c:d", and then
        // passed to Md5Util.md5. 128 is only the builder's initial capacity.
        StringBuilder appSign = new StringBuilder(128);
        appSign.append(appUid).append(':')
                .append(token).append(':')
                .append(nonce).append(':')
                .append(timestamp);
        return Md5Util.md5(appSign.toString());
    }


}
