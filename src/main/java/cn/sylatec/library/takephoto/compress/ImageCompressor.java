/*
 * Shrinks an image file in two stages: first it decodes at a power-of-two sample size until the
 * longest side fits config.getMaxPixel(), then it encodes JPEG at falling quality until the bytes
 * fit config.getMaxSize(). The result is written to a new cache file, and the list method records
 * that file's path on each TImage.
 */
package cn.sylatec.library.takephoto.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.sylatec.library.takephoto.model.TImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Shrinks images to the config's longest side and file size, writing JPEG copies into the cache
 * folder "takephoto".
 */
public class ImageCompressor {

    private final Context context;
    private final CompressConfig config;

    public ImageCompressor(Context context, CompressConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * An image whose compression returns null is left untouched, so its getCompressPath still
     * gives the original path.
     */
    public void compress(List<TImage> images) {
        for (TImage image : images) {
            String out = compress(image.getOriginalPath());
            if (out != null) {
                image.setCompressPath(out);
                image.setCompressed(true);
            }
        }
    }

    /** The path of the compressed copy, or null when the file is no readable image. */
    public String compress(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // Only the header is decoded here; a file that is not an image yields no size and is
        // rejected.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        // A maxPixel of zero or less turns scaling off. Example: a 4000x3000 image with maxPixel
        // 1000 checks 4000, then 2000, then 1000, and stops with sample 4 (about 1000x750).
        while (config.getMaxPixel() > 0 && longest / sample > config.getMaxPixel()) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int quality = 90;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        // Quality drops in steps of 10 from 90 down to 10 at most. A maxSize of zero or less keeps
        // quality 90, and a file still too large at quality 10 is written anyway.
        while (config.getMaxSize() > 0 && bytes.size() > config.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        bitmap.recycle();
        File dir = new File(context.getCacheDir(), "takephoto");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The last extension is replaced by .jpg and a millisecond stamp is added, so "IMG_1.png"
        // becomes "compress_<ms>_IMG_1.jpg".
        File out = new File(dir, "compress_" + System.currentTimeMillis() + "_" + new File(path).getName()
                .replaceAll("\\.[^.]*$", "") + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bytes.writeTo(fos);
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
