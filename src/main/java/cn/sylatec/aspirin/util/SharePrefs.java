/*
 * Stores and reads single values in the private "share_data" preferences file. The typed setter or
 * getter is chosen from the runtime class of the value or the default. save and remove write
 * through EditorApplier, which calls Editor.apply when reflection finds it and commit otherwise.
 */
package cn.sylatec.aspirin.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SharePrefs {

    /**
     * 异步保存.
     */
    public static void save(Context context, String key, Object object) {
        String fileName = "share_data";
        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Only String, Integer, Boolean, Float and Long keep their type; any other object is
        // stored as its toString(). A null object matches no branch and reaches that toString()
        // call, which throws.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        EditorApplier.applyEditor(editor);
    }

    /**
     * 获得保存在手机里面的数据.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        String fileName = "share_data";
        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        // The default's class picks the getter, so a Double 3.5 saved as "3.5" reads back only
        // with a String default. A null default, or one of any other type, returns null.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    /**
     * 移除某一个key值已经对应的值.
     */
    public static void remove(Context context, String key) {
        String fileName = "share_data";
        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        EditorApplier.applyEditor(editor);
    }

    /**
     * 通过反射调用 apply，不可用时退回 commit
     */
    private static class EditorApplier {

        /**
         * Looked up once, when EditorApplier is first used; every later write reuses the same
         * Method.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return null;
        }

        private EditorApplier() {
        }

        /**
         * A null Method or any reflective failure falls through to commit(), which writes
         * synchronously, so the edit is saved either way.
         */
        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException ignored) {
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            }
            editor.commit();
        }
    }

}
