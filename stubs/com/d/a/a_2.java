// Stand-in for the bitmap-blur builder library the app calls under its ProGuard name
// com.d.a.a_2 (builder: a(context), a(bitmap) source, b(radius), a(sampling), a() build). The
// library is not served; this one scales the bitmap down by the sampling factor and applies a
// plain box blur of the given radius in Java.
package com.d.a;

import android.content.Context;
import android.graphics.Bitmap;

public class a_2 {

    private Bitmap source;
    private int radius = 10;
    private int sampling = 1;

    private a_2() {
    }

    public static a_2 a(Context context) {
        return new a_2();
    }

    /** Sets the bitmap to blur. */
    public a_2 a(Bitmap bitmap) {
        this.source = bitmap;
        return this;
    }

    /** Sets the blur radius in (scaled) pixels. */
    public a_2 b(int radius) {
        this.radius = radius;
        return this;
    }

    /** Sets the down-sampling factor. */
    public a_2 a(int sampling) {
        this.sampling = sampling;
        return this;
    }

    /** Builds the blurred bitmap, or null without a source. */
    public Bitmap a() {
        if (source == null) {
            return null;
        }
        int factor = Math.max(1, sampling);
        int width = Math.max(1, source.getWidth() / factor);
        int height = Math.max(1, source.getHeight() / factor);
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        Bitmap result = scaled.copy(Bitmap.Config.ARGB_8888, true);
        int r = Math.max(0, radius);
        if (r == 0) {
            return result;
        }
        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] temp = new int[pixels.length];
        blurPass(pixels, temp, width, height, r, true);
        blurPass(temp, pixels, width, height, r, false);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static void blurPass(int[] in, int[] out, int width, int height, int r,
            boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, count = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int p = horizontal ? in[line * width + k] : in[k * width + line];
                    a += (p >>> 24) & 0xff;
                    red += (p >> 16) & 0xff;
                    green += (p >> 8) & 0xff;
                    blue += p & 0xff;
                    count++;
                }
                int value = ((a / count) << 24) | ((red / count) << 16) | ((green / count) << 8)
                        | (blue / count);
                if (horizontal) {
                    out[line * width + i] = value;
                } else {
                    out[i * width + line] = value;
                }
            }
        }
    }
}
