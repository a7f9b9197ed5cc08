package cn.sylatec.library.tagview;

import android.content.Context;

/**
 * dp to px conversion for the tag chips.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
