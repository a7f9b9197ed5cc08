package cn.sylatec.android.aspirin.common.utils;

import cn.sylatec.sso.v2.util.Md5Util;

/**
 * MD5 of a string as lower-case hex, through the SSO library's Md5Util.
 */
public class MD5Utils {

    public static String md5(String text) {
        return Md5Util.md5(text);
    }
}
