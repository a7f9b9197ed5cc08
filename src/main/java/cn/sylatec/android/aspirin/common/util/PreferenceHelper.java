package cn.sylatec.android.aspirin.common.util;

import android.content.Context;

import cn.sylatec.android.aspirin.common.utils.SPUtils;

/**
 * Flags of the older screens, kept in the app's preference file (see SPUtils).
 */
public class PreferenceHelper {

    public static Object get(Context context, String key, Object defaultValue) {
        return SPUtils.get(context, key, defaultValue);
    }
}
