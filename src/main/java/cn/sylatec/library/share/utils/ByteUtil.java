package cn.sylatec.library.share.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap to bytes for WeChat messages.
 */
public class ByteUtil {

    /** PNG bytes of the bitmap; recycles it when needRecycle. */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * JPEG bytes of at most maxKb kilobytes (a thumbnail): the quality is lowered step by step,
     * then the image is scaled down, until it fits.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle, int maxKb) {
        int limit = maxKb * 1024;
        Bitmap current = bmp;
        byte[] result;
        while (true) {
            int quality = 100;
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            current.compress(Bitmap.CompressFormat.JPEG, quality, output);
            while (output.size() > limit && quality > 10) {
                quality -= 10;
                output.reset();
                current.compress(Bitmap.CompressFormat.JPEG, quality, output);
            }
            result = output.toByteArray();
            if (result.length <= limit || current.getWidth() <= 1 || current.getHeight() <= 1) {
                break;
            }
            Bitmap smaller = Bitmap.createScaledBitmap(current, current.getWidth() / 2,
                    current.getHeight() / 2, true);
            if (current != bmp) {
                current.recycle();
            }
            current = smaller;
        }
        if (current != bmp) {
            current.recycle();
        }
        if (needRecycle) {
            bmp.recycle();
        }
        return result;
    }
}
