/*
 * Converts density-independent sizes to pixels with the display metrics of the given context.
 * dpToPx and dip2px delegate to dp2px, and screenWidth delegates to getScreenWidth.
 */
package cn.sylatec.aspirin.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Converts dp and sp values to pixels and reads the screen size. Values are rounded to the
 * nearest pixel; a null context gives 0.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dpValue) {
        if (context == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results half up, e.g. 15 dp at density
        // 2.75 gives 41.25 + 0.5 = 41.75, cast to 41.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int dip2px(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int spToPx(Context context, float spValue) {
        if (context == null) {
            return 0;
        }
        // Uses the sp scale, which follows the user's font size setting, with the same half-up
        // rounding.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }
}
