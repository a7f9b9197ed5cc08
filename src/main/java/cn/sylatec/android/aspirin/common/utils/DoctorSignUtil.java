/*
 * Builds a doctor-authentication signature. The key, app uid, nonce and timestamp are joined with
 * colons, and Md5Util computes the MD5 of that string.
 */
package cn.sylatec.android.aspirin.common.utils;

import cn.sylatec.sso.v2.util.Md5Util;

/**
 * 用来生成认证医生的签名
 */
public class DoctorSignUtil {
    public static String sign(String signKey, String appuid, String noncestr, String timestamp) {
        // Changing the field order or the separator changes the resulting digest.
        StringBuilder buff = new StringBuilder(128);
        buff.append(signKey);
        buff.append(':');
        buff.append(appuid);
        buff.append(':');
        buff.append(noncestr);
        buff.append(':');
        buff.append(timestamp);
        return Md5Util.md5(buff.toString());
    }
}
