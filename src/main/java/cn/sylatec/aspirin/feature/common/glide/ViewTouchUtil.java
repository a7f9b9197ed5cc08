package cn.sylatec.aspirin.feature.common.glide;

import android.view.View;

/**
 * 判断触碰x、y是否在具体的View内部。
 */
public class ViewTouchUtil {

    //验证x、y是否在View区域。marginX和marginY用于扩大区域
    public static int marginX = 80;
    /**
     * Margins are in pixels. They are public and mutable, and shared by every caller.
     */
    public static int marginY = 80;


    /**
     * 验证x、y是否在View区域。marginX和marginY用于扩大区域
     *
     * @param v
     * @param x
     * @param y
     * @return
     */
    public static boolean isPointInView(View v, int x, int y) {
        boolean ret = false;
        if (v != null) {
            int[] location = new int[2];
            // These are screen coordinates, matching the raw event coordinates passed in.
            v.getLocationOnScreen(location);
            int left = location[0];

            left = left - marginX;

            int top = location[1];
            top = top - marginY;

            // left already has marginX subtracted, so right adds it back twice to extend past the view's right edge.
            // Example: x=100, width 200 gives left 20, right 380. The bottom edge works the same
            // way.
            int right = left + v.getMeasuredWidth() + 2 * marginX;

            int bottom = top + v.getMeasuredHeight() + 2 * marginY;
            if (y >= top && y <= bottom && x >= left && x <= right) {
                ret = true;
            }
        }
        return ret;
    }
}
