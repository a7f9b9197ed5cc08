/*
 * Makes an Activity window translucent by calling the hidden Activity.convertToTranslucent method
 * through reflection. It first looks up the nested listener type that the method's signature
 * needs, then picks the signature that fits the running API level. Every error is caught and
 * ignored, so on failure the activity is simply left as it was.
 */
package cn.sylatec.library;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import java.lang.reflect.Method;

public class Utils {
    public static void convertActivityToTranslucent(Activity activity) {
        try {
            Class[] classes = Activity.class.getDeclaredClasses();
            Class translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                // Matches by substring of the simple name because the nested type is not public
                // API; if none matches, the variable stays null and the method lookup below
                // throws, which the catch swallows.
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            // From API 21 the method takes an extra ActivityOptions parameter, so the lookup needs
            // the two-argument form there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Method method = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class);
                method.setAccessible(true);
                method.invoke(activity, null, null);
            } else {
                Method method = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz);
                method.setAccessible(true);
                // Wrapping null in an array passes one null argument; a bare null would be read as
                // a null argument array.
                method.invoke(activity, new Object[]{null});
            }
        } catch (Throwable t) {
        }
    }
}
