/*
 * Resizes a bitmap to an exact width and height by scaling with a matrix, stretching it if the
 * aspect ratios differ.
 */
package cn.sylatec.aspirin.feature.common.glide;

import android.graphics.Bitmap;
import android.graphics.Matrix;

class BitmapScaler {

    /**
     * 缩放图片
     */
    public static Bitmap scaleBitmap(Bitmap source, int newWidth, int newHeight) {
        if (source == null) {
            return null;
        } else {
            int sourceWidth = source.getWidth();
            int sourceHeight = source.getHeight();
            float scaleWidth = ((float) newWidth) / sourceWidth;
            float scaleHeight = ((float) newHeight) / sourceHeight;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            // Scale factors are target over source, e.g. 200x100 scaled to 100x100 gives 0.5 and
            // 1.0.
            Bitmap sourceMutable = Bitmap.createBitmap(source, 0, 0, sourceWidth, sourceHeight, matrix, true);
            // The caller gives up the source: it is recycled unless createBitmap returned the same
            // object, so only the returned bitmap may be used afterwards.
            if (!source.isRecycled() && source != sourceMutable) {
                source.recycle();
            }
            return sourceMutable;
        }
    }
}
