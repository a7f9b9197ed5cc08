/*
 * Turns an image into a circle for Glide: circleCrop cuts the centred square and paints it through
 * a shader as a filled circle, then transform may stroke a border ring on top. The key, border
 * colour and border width together decide equality, hash and disk cache key, so changing any of
 * them gives a separate cache entry.
 */
package cn.sylatec.android.aspirin.ui.widget.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops the centre square of the image into a circle (avatars). The key tells apart cache entries
 * of callers that want them kept apart.
 */
public class CircleTransform extends BitmapTransformation {

    private static final String ID = "cn.sylatec.android.aspirin.ui.widget.glide.CircleTransform";

    private String key = "";

    private int borderColor = 0xffffffff;

    private int borderWidth = 0;

    public CircleTransform(Context context) {
        super();
    }

    public void setKey(String key) {
        // Null becomes "", so equals can call key.equals without a null check.
        this.key = key == null ? "" : key;
    }

    public void setmBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    /**
     * Width in pixels of the ring drawn around the circle; 0 draws none.
     */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = circleCrop(pool, toTransform);
        if (borderWidth > 0) {
            Paint border = new Paint();
            border.setAntiAlias(true);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(borderColor);
            border.setStrokeWidth(borderWidth);
            float r = result.getWidth() / 2f;
            // The stroke is centred on the path, so shrinking the radius by half the width keeps
            // the ring inside the bitmap: size 200 and width 8 give radius 96, painting 92..100.
            new Canvas(result).drawCircle(r, r, r - borderWidth / 2f, border);
        }
        return result;
    }

    private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // The offsets centre the square: a 300x200 source gives size 200, x 50 and y 0, cutting 50
        // pixels off each side.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // Both squared and result are size by size, so the shader lays the square over result
        // pixel for pixel and the circle shows its content; anti-aliasing smooths the edge.
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleTransform && ((CircleTransform) o).key.equals(key)
                && ((CircleTransform) o).borderColor == borderColor
                && ((CircleTransform) o).borderWidth == borderWidth;
    }

    @Override
    public int hashCode() {
        // Built from the same string as updateDiskCacheKey, keeping the memory and disk cache keys
        // in line with equals.
        return (ID + key + borderColor + "_" + borderWidth).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + key + borderColor + "_" + borderWidth).getBytes(Charset.forName("UTF-8")));
    }
}
