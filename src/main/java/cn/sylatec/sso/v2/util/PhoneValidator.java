package cn.sylatec.sso.v2.util;

import android.text.TextUtils;

/**
 * Input checks of the phone, code and password fields.
 */
public class PhoneValidator {

    /** An 11-digit mobile number starting with 1. */
    public static boolean isValid(String phone) {
        return StringUtil.isMobile(phone);
    }

    public static boolean isValidPhone(String phone) {
        return isValid(phone);
    }

    /** An SMS code: 4 to 6 digits. */
    public static boolean isValidCode(String code) {
        return code != null && code.matches("\\d{4,6}");
    }

    /** A password of 6 to 16 characters. */
    public static boolean isValidPassword(String password) {
        return !TextUtils.isEmpty(password) && password.length() >= 6 && password.length() <= 16;
    }
}
