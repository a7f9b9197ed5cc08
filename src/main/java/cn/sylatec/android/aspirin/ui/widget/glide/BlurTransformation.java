/*
 * Blurs a bitmap for Glide: transform draws the source shrunk by the sampling factor into a pooled
 * bitmap, then runs three row-then-column box-blur passes over its pixel array and returns the
 * small bitmap. equals, hashCode and updateDiskCacheKey all derive from radius and sampling, so
 * instances with the same pair share cache entries.
 */
package cn.sylatec.android.aspirin.ui.widget.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Blurs the image: it is first scaled down by sampling, then box-blurred three times with the
 * given radius (close to a gaussian blur), and Glide scales it back up on display.
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "cn.sylatec.android.aspirin.ui.widget.glide.BlurTransformation";

    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        super();
        this.radius = radius;
        // Sampling below 1 becomes 1, so the divisions in transform never divide by zero.
        this.sampling = sampling < 1 ? 1 : sampling;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Never below 1 pixel; a 1000x600 source with sampling 4 gives 250x150, so the blur
        // handles 37,500 pixels instead of 600,000.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / sampling, 1f / sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // Rows go from pixels into buffer and columns from buffer back into pixels, so after each
        // pass the result is in pixels, ready for setPixels.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, true);
            boxBlur(buffer, pixels, width, height, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * One box-blur pass along rows (horizontal) or columns, from src into dst.
     */
    private void boxBlur(int[] src, int[] dst, int width, int height, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at the line ends: with radius 2, i = 0 averages indexes
                // 0..2 (count 3) while interior pixels average 5. Count stays at least 1 as long
                // as radius is not negative.
                int from = Math.max(0, i - radius);
                int to = Math.min(length - 1, i + radius);
                for (int k = from; k <= to; k++) {
                    int c = src[horizontal ? line * width + k : k * width + line];
                    a += (c >>> 24) & 0xff;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    count++;
                }
                dst[horizontal ? line * width + i : i * width + line] =
                        ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        // Built from the same string as the disk key; the underscore keeps radius 1 with sampling
        // 23 apart from radius 12 with sampling 3.
        return (ID + radius + "_" + sampling).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + "_" + sampling).getBytes(Charset.forName("UTF-8")));
    }
}
