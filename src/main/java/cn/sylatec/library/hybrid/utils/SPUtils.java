package cn.sylatec.library.hybrid.utils;

import android.content.Context;

import cn.sylatec.library.hybrid.d.PreferenceStore;

/**
 * Typed preference values of the old hybrid SDK; the same store as {@link PreferenceStore}.
 */
public class SPUtils {

    public static void put(Context context, String key, Object value) {
        PreferenceStore.put(context, key, value);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return PreferenceStore.get(context, key, defaultValue);
    }
}
