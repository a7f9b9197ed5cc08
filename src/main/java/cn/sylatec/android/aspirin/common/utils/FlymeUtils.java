/*
 * Returns true only when android.os.Build exposes a public method named hasSmartBar. getMethod
 * throws when no such method exists, which gives false.
 */
package cn.sylatec.android.aspirin.common.utils;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * Flyme
 */

public class FlymeUtils {
    public static boolean isFlyme() {
        try {
            final Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (final Exception e) {
            return false;
        }
    }
}
