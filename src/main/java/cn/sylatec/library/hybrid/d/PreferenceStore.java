/*
 * Stores typed values of the hybrid resource state in the private preferences "dxy_hybrid". put
 * chooses the setter from the runtime type of the value, and get chooses the getter from the type
 * of the default.
 */
package cn.sylatec.library.hybrid.d;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed values of the hybrid resource state in preferences "dxy_hybrid"; get returns a value of
 * the default's type.
 */
public class PreferenceStore {

    private static final String PREFS = "dxy_hybrid";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as its toString text, and a null value is stored as a null
            // string.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences prefs = prefs(context);
        // For example, get(context, "v", 0) reads an int and returns an Integer. A key stored
        // under another type makes SharedPreferences throw ClassCastException.
        if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        }
        // A String or a null default reads a string; other default types are turned into their
        // text.
        return prefs.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
