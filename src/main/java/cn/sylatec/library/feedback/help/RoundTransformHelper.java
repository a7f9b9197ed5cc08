/*
 * A Glide bitmap transformation that cuts the largest centred square out of the source and paints
 * it as a circle onto a pooled bitmap of that square's size. The constant ID feeds both the
 * disk-cache key and hashCode, and equals treats every instance as equal, so Glide can match
 * cached results across instances.
 */
package cn.sylatec.library.feedback.help;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide transform that crops the avatar to a circle.
 */
public class RoundTransformHelper extends BitmapTransformation {

    private static final String ID = "cn.sylatec.library.feedback.help.RoundTransformHelper";

    public RoundTransformHelper(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // For a 300x200 source the size is 200, so x is 50 and y is 0, and the square sits in the
        // middle of the longer side.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // The output is size by size, whatever outWidth and outHeight ask for.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float r = size / 2f;
        // The centre and radius are both half the side, so the circle touches all four edges of
        // the square.
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundTransformHelper;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
