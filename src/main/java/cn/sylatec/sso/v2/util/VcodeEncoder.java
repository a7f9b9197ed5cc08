package cn.sylatec.sso.v2.util;

/**
 * Values of the captcha headers: the cv key and the encoded vcode.
 */
public class VcodeEncoder {

    public static String generateKey(int length) {
        return StringUtil.createRandCharCode(length);
    }

    public static String randomString(int length) {
        return StringUtil.createRandCharCode(length);
    }

    public static String encode(String value) {
        return StringUtil.encode(value);
    }
}
