package cn.sylatec.aspirin.feature.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Turns drawables into bitmaps, e.g. for banner indicator dots.
 */
public class DrawableUtil {

    /**
     * Draws the drawable at size x size pixels, with margin transparent pixels on its left and
     * right, so that neighbouring dots keep that distance. Returns null when the drawable does not
     * exist or size is not positive.
     */
    public static Bitmap createIndicatorDrawable(Context context, int drawableRes, int size,
            int margin) {
        if (context == null || size <= 0) {
            return null;
        }
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        int sideMargin = Math.max(0, margin);
        Bitmap bitmap = Bitmap.createBitmap(size + sideMargin * 2, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(sideMargin, 0, sideMargin + size, size);
        drawable.draw(canvas);
        return bitmap;
    }
}
