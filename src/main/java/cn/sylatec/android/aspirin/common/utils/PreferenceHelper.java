package cn.sylatec.android.aspirin.common.utils;

import android.content.Context;

/**
 * Values of the older screens, kept in the app's preference file (see SPUtils).
 */
public class PreferenceHelper {

    public static Object getValue(Context context, String key, Object defaultValue) {
        return SPUtils.get(context, key, defaultValue);
    }
}
