/*
 * Adds common headers to each outgoing request and keeps a session cookie. intercept copies a
 * fixed base map, adds the stored cookie for two specific hosts and their subdomains, and merges
 * the device and signature headers from getFirstHeader before sending. From the reply it stores
 * any Set-Cookie value that carries ASK_SESSION_DATA through AppConfig. That stored value is also
 * where the cookie for later requests is read from.
 */
package cn.sylatec.android.aspirin.model.retrofit.interceptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.constants.EnvConstants;
import cn.sylatec.android.aspirin.common.utils.AppUtils;
import cn.sylatec.android.aspirin.common.utils.MD5Utils;
import cn.sylatec.android.aspirin.common.utils.SSOUtil;
import cn.sylatec.android.aspirin.ui.AspirinApplication;
import cn.sylatec.library.log.util.DXYLogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    private Context mContext;

    /**
     * Holds only Connection: close. It is copied for every request, so per-request entries never
     * build up in it.
     */
    private Map<String, String> baseHeaderMap;

    public HeaderInterceptor(Context context) {
        this.mContext = context;
        baseHeaderMap = new HashMap<>();
        baseHeaderMap.put("Connection", "close");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        String host = original.url().host();

        Map<String, String> requestHeaderMap = new HashMap<>(baseHeaderMap);
        // The stored cookie is sent only to these two hosts or their subdomains. A host that
        // merely ends in the same letters, without a dot before them, does not match.
        if (isHostOrSubdomain(host, "askqa.medsite.example") || isHostOrSubdomain(host, "ask.medsite.example")) {
            requestHeaderMap.put("cookie", AppConfig.getCookie(mContext));
        }

        Request.Builder requestBuilder = original.newBuilder();

        // The device headers are added after the cookie, and their keys do not overlap with it or
        // with Connection, so nothing is replaced.
        requestHeaderMap.putAll(getFirstHeader(mContext));
        if (baseHeaderMap != null) {
            Map<String, String> baseParamsMap = requestHeaderMap;
            Set<String> keys = baseParamsMap.keySet();
            for (String key : keys) {
                // addHeader appends rather than replaces, so a header the original request already
                // carries is sent with both values. Each value must be non-null, or OkHttp throws.
                requestBuilder.addHeader(key, baseParamsMap.get(key));
            }
        }

        requestBuilder.method(original.method(),original.body());
        Response response = chain.proceed(requestBuilder.build());
        try {
            List<String> cookieList = response.headers("Set-Cookie");
            if (cookieList != null && cookieList.size() > 0) {
                for (String setCookie : cookieList) {
                    // The whole Set-Cookie string, attributes included, is stored. This happens
                    // for replies from any host, and when several headers match, the last one
                    // wins.
                    if (setCookie.contains("ASK_SESSION_DATA")) {
                        String cookieValue = setCookie;
                        AppConfig.setCookie(mContext, cookieValue);
                    }
                }
            }
        } catch (Exception e) {

        }
        return response;
    }

    /**
     * Matches the host itself or any subdomain of it, ignoring the host's case. The domain
     * argument is expected to be in lower case.
     */
    private static boolean isHostOrSubdomain(String host, String domain) {
        if (host == null) {
            return false;
        }
        String h = host.toLowerCase();
        return h.equals(domain) || h.endsWith("." + domain);
    }

    /**
     * The sign is MD5Utils.md5 of ac, mc, version, OS, OS release, manufacturer, model and ts
     * joined in that order with no separator. The same ts is also sent as a header, so changing
     * the order or any of these values changes the sign.
     */
    public HashMap<String, String> getFirstHeader(Context mContext){

        String ac = "YOUR_APP_AC";

        String mc = AppUtils.getUUID(mContext);

        String vs = AppUtils.getAppVersionName(mContext);

        String os = "Android";

        String s;
        // An empty OS release is both sent and signed as unknow.
        if(TextUtils.isEmpty(Build.VERSION.RELEASE)){
            s = "unknow";
        }else{
            s = Build.VERSION.RELEASE;
        }

        String manufacturer = Build.MANUFACTURER;

        String model = Build.MODEL;

        String ts = String.valueOf(System.currentTimeMillis());

        String sign = MD5Utils.md5(ac + mc + vs + os + s + manufacturer + model + ts);

        String deviceName = SSOUtil.getDeviceName(mContext);

        HashMap<String, String> baseParams = new HashMap<>();
        baseParams.put("app-ac", ac);
        baseParams.put("app-mc", mc);
        baseParams.put("app-version", vs);
        baseParams.put("app-os", os);
        baseParams.put("app-os-version", s);
        baseParams.put("app-manufacturer", manufacturer);
        baseParams.put("app-hard-name", model);
        baseParams.put("app-timezone", TimeZone.getDefault().getID());
        baseParams.put("app-mt", DXYLogUtil.getPhoneType());
        if (!TextUtils.isEmpty(deviceName)) {
            baseParams.put("app-device-name", deviceName);
        }
        if (EnvConstants.ENV.equals("preview")) {
            baseParams.put("app-server-env", "pre");
        }
        baseParams.put("ts", ts);
        baseParams.put("sign",sign);
        baseParams.put("cn", AspirinApplication.UMENGT_CHANNEL_NAME);
        String imei = AppConfig.getPhoneImei(mContext);
        if(!TextUtils.isEmpty(imei)){
            baseParams.put("imei", imei);
        }
        return baseParams;
    }
}
