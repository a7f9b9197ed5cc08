/*
 * Builds the device, version and login fields that go with requests. getCommonParams produces a
 * parameter map, and getSignedHeaders produces the header map that HeaderInterceptor merges into
 * each request. Both read the machine code, version name and Build fields on every call, and each
 * call returns a new map. The headers carry an MD5 signature over the client fields plus a
 * millisecond timestamp. When the user is logged in, the parameters carry a separate signature
 * over the phone, a random nonce and a seconds timestamp.
 */
package cn.sylatec.aspirin.net.header;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.sylatec.aspirin.AppEnvironment;
import cn.sylatec.aspirin.AppGlobals;
import cn.sylatec.aspirin.analytics.EventNameHolder;
import cn.sylatec.aspirin.util.AppUtils;
import cn.sylatec.aspirin.util.Md5Utils;
import cn.sylatec.aspirin.util.SharePrefs;
import cn.sylatec.aspirin.util.SignUtils;
import cn.sylatec.library.util.AppInfoProvider;
import cn.sylatec.sso.v2.util.SsoHelper;
import cn.sylatec.sso.v2.util.VcodeEncoder;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class CommonParams {
    /**
     * Public, and sent both as the ac parameter and the app-ac header. It is also the first part
     * of the signed string, so changing it changes every header signature.
     */
    public static final String AC = "YOUR_APP_CLIENT_ID";

    static final String HEADER_APP_AC = "app-ac";

    static final String HEADER_APP_MC = "app-mc";

    static final String HEADER_APP_VERSION = "app-version";

    static final String HEADER_APP_OS = "app-os";

    static final String HEADER_APP_OS_VERSION = "app-os-version";

    static final String HEADER_APP_MANUFACTURER = "app-manufacturer";

    static final String HEADER_APP_HARD_NAME = "app-hard-name";

    static final String HEADER_APP_TIMEZONE = "app-timezone";

    /**
     * android设备信息
     */
    private static final String HEADER_APP_MT = "app-mt";

    /**
     * 设备名称
     */
    private static final String HEADER_APP_DEVICE_NAME = "app-device-name";

    /**
     * app环境
     * pre : 预发布
     */
    private static final String HEADER_APP_SERVER_ENV = "app-server-env";

    private static final String HEADER_IMEI = "imei";

    static final String PARAM_UID = "u";

    /**
     * PARAM_TS and PARAM_SIGN are used only as header keys in getSignedHeaders. PARAM_BRAND is
     * used as both a header key and a parameter key.
     */
    static final String PARAM_TS = "ts";

    static final String PARAM_SIGN = "sign";

    /**
     * 版本品牌
     */
    static final String PARAM_BRAND = "cn";

    static final String PARAM_AC = "ac";
    static final String PARAM_MC = "mc";
    static final String PARAM_VS = "vs";
    static final String PARAM_VC = "vc";
    static final String PARAM_HARD_NAME = "hardName";
    static final String PARAM_BV = "bv";
    static final String PARAM_DXA_ENTRY = "dxa_entry";

    /**
     * The APP_* keys are added to the parameters only when SsoHelper reports a login.
     */
    static final String APP_UID = "appuid";

    static final String APP_SIGN = "appsign";

    static final String APP_TIMESTAMP = "timestamp";

    static final String APP_NONCE_STR = "noncestr";

    static Map<String, String> getCommonParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put(PARAM_AC, String.valueOf(AC));
        params.put(PARAM_MC, AppInfoProvider.getMachineCode(context));
        String ticket = SsoHelper.getTicket(context);
        params.put(PARAM_UID, ticket);
        params.put(PARAM_VS, android.os.Build.VERSION.RELEASE);
        String versionName = AppUtils.getVersionName(context);
        params.put(PARAM_VC, versionName);
        params.put(PARAM_HARD_NAME, Build.MODEL);
        params.put(PARAM_BV, "2017");
        params.put(PARAM_BRAND, AppGlobals.category);
        //区分广告平台id
        String eventName = EventNameHolder.getEventName();
        // dxa_entry and dxa_adplatform are left out entirely when empty, never sent as empty
        // strings.
        if (!TextUtils.isEmpty(eventName)) {
            params.put(PARAM_DXA_ENTRY, eventName);
        }
        String adPlatformName = EventNameHolder.getAdPlatform(context);
        if (!TextUtils.isEmpty(adPlatformName)){
            params.put("dxa_adplatform", adPlatformName);
        }
        if (SsoHelper.isLoggedIn(context)) {
            String appUid = SsoHelper.getPhone(context);
            String noncestr = VcodeEncoder.randomString(32);
            // Integer division turns milliseconds into whole seconds. For example, 1234567890 ms
            // gives "1234567".
            String timeStamp = "" + System.currentTimeMillis() / 1000;
            // Signed from email, phone, nonce and timestamp in that order. appuid, timestamp and
            // noncestr carry the same values that went into the signature, so they must stay in
            // step with it.
            String aFinal = SignUtils.Companion.createSign(SsoHelper.getEmail(context), appUid, noncestr, timeStamp);
            params.put(APP_UID, appUid);
            params.put(APP_TIMESTAMP, timeStamp);
            params.put(APP_NONCE_STR, noncestr);
            params.put(APP_SIGN, aFinal);
        }

        return params;
    }

    static HashMap<String, String> getSignedHeaders(Context context) {
        String mac = AppInfoProvider.getMachineCode(context);
        String vc = AppUtils.getVersionName(context);
        String vs = Build.VERSION.RELEASE;
        // An empty RELEASE becomes "unknow", and that value feeds both the signed string and the
        // app-os-version header. mt below still uses the raw RELEASE.
        if (TextUtils.isEmpty(Build.VERSION.RELEASE)) {
            vs = "unknow";
        }

        // The encoded manufacturer goes into both the signature and the app-manufacturer header,
        // while mt uses the raw Build.MANUFACTURER.
        String manufacturer = VcodeEncoder.encode(Build.MANUFACTURER);

        String model = Build.MODEL;

        String mt = Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE;

        String sign;
        // Milliseconds, unlike the seconds in getCommonParams. The same value is sent as ts, so ts
        // always matches the one inside the sign.
        long timeStamp = System.currentTimeMillis();
        // The concatenation order is fixed, and reordering or changing any piece changes the MD5
        // result.
        String originString = AC + // client app id 客户端应用ID
                mac + // machine code 客户端设备码
                vc + // app版本号
                "Android" + // client type 客户端类型
                vs + // system os version 系统版本号
                manufacturer + // vendor info 厂商信息
                model +
                timeStamp;
        sign = Md5Utils.Companion.md5(originString);

        String deviceName = SsoHelper.getDeviceModel();
        HashMap<String, String> headers = new HashMap<>();
        headers.put(CommonParams.HEADER_APP_AC, CommonParams.AC);
        headers.put(CommonParams.HEADER_APP_MC, mac);
        headers.put(CommonParams.HEADER_APP_VERSION, vc);
        headers.put(CommonParams.HEADER_APP_OS, "Android");
        headers.put(CommonParams.HEADER_APP_OS_VERSION, vs);
        headers.put(CommonParams.HEADER_APP_MANUFACTURER, manufacturer);

        headers.put(CommonParams.HEADER_APP_HARD_NAME, model);
        headers.put(HEADER_APP_TIMEZONE, TimeZone.getDefault().getID());

        headers.put(HEADER_APP_MT, mt);
        if (!TextUtils.isEmpty(deviceName)) {
            headers.put(HEADER_APP_DEVICE_NAME, deviceName);
        }

        //新增预发布环境
        if (AppEnvironment.environment.equals("preview")) {
            headers.put(HEADER_APP_SERVER_ENV, "pre");
        }

        headers.put(PARAM_TS, String.valueOf(timeStamp));
        headers.put(PARAM_SIGN, sign);
        headers.put(PARAM_BRAND, AppGlobals.category);
        // Read from SharePrefs with an empty default, so the imei header is omitted until a value
        // has been stored.
        String phone_imei = (String) SharePrefs.get(context, "phone_imei", "");
        if (!TextUtils.isEmpty(phone_imei)) {
            headers.put(CommonParams.HEADER_IMEI, phone_imei);
        }
        return headers;
    }
}
