/*
 * Computes a per-request signature for the SSO API and hands it out as HTTP headers. The
 * constructor fixes a timestamp in seconds and a 16-character nonce, merges them with the app id,
 * the app sign key and the caller's parameters, and takes the MD5 of the sorted pairs. getHeaders
 * returns the same timestamp and nonce that went into the digest, so one instance belongs to one
 * parameter set. A static helper separately gathers the device and user fields for the
 * push-information upload.
 */
package cn.sylatec.sso.v2.http;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.library.basesdk.DXYBaseSDK;
import cn.sylatec.sso.v2.SSOManager;
import cn.sylatec.sso.v2.util.Md5Util;
import cn.sylatec.sso.v2.util.SSOUtils;
import cn.sylatec.sso.v2.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求验签信息：按参数名排序拼接后取 MD5
 */

public class AuthSignInfo {

    private String appId;
    private String appSignKey;
    private String sign;
    private String timestamp;
    private String nonce;

    /**
     * params must not be null and must not hold a null key, because the TreeMap copy throws
     * NullPointerException in either case.
     */
    public AuthSignInfo(Context context, Map<String, String> params) {
        SSOManager ssoManager = SSOManager.getInstance(context);
        this.appId = ssoManager.getAppId();
        this.appSignKey = ssoManager.getAppSignKey();
        this.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        this.nonce = StringUtil.createRandCharCode(16);

        // TreeMap orders keys by String comparison, with uppercase before lowercase, and the four
        // fixed entries overwrite any caller parameter with the same name. For example, params
        // {u=a, p=b} yield the key order appId, appSignKey, nonce, p, timestamp, u.
        Map<String, String> map = new TreeMap<>(params);
        map.put("appId", appId);
        map.put("appSignKey", appSignKey);
        map.put("timestamp", timestamp);
        map.put("nonce", nonce);

        StringBuilder builder = new StringBuilder();
        // Pairs are joined with no separator, giving text such as
        // appId=IDappSignKey=KEYnonce=Np=btimestamp=Tu=a. A null value is appended as the text
        // null.
        for (String key : map.keySet()) {
            builder.append(key).append("=").append(map.get(key));
        }

        sign = Md5Util.md5(builder.toString());
    }

    public Map<String, String> getHeaders(String vcode) {
        Map<String, String> headers = new HashMap<>();
        // cv is a fresh random value on every call and is not part of the signed string.
        // appSignKey is signed but never placed in the headers.
        headers.put("cv", StringUtil.createRandCharCode(16));
        headers.put("appId", appId);
        headers.put("sign", sign);
        headers.put("timestamp", timestamp);
        headers.put("nonce", nonce);

        if (!TextUtils.isEmpty(vcode)) {
            headers.put("vcode", StringUtil.encode(vcode));
        }

        return headers;
    }

    /**
     * userId is added only when a username is stored. The values come straight from DXYBaseSDK and
     * SSOManager with no checks.
     */
    public static Map<String, String> getUploadRequestParams(Context context, String regId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appCode", DXYBaseSDK.getAppCode(context));
        params.put("appVersion", DXYBaseSDK.getAppVersionName(context));
        params.put("osVersion", DXYBaseSDK.getOSVersion());
        params.put("deviceType", DXYBaseSDK.getDeviceModel());
        params.put("deviceToken", regId);

        if (!TextUtils.isEmpty(SSOUtils.getUsername(context))) {
            params.put("userId", SSOUtils.getUsername(context));
        }
        // 设备唯一id
        params.put("deviceMc", SSOManager.getInstance(context).getAppUid());
        return params;
    }
}
