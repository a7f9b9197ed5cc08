/*
 * Reads the display metrics of the context's resources to give the screen width in pixels and to
 * convert dp to pixels.
 */
package cn.sylatec.android.aspirin.common.utils;

import android.content.Context;

/**
 * Screen sizes and dp conversion.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3 dp at
        // density 1.5 is 4.5, which gives 5.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
