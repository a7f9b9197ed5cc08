package cn.sylatec.library.picturetool.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import cn.sylatec.library.picturetool.bean.CompressBean;

/**
 * Scales a picture file down to fit the CompressBean's width and height and writes it as a JPEG of
 * its quality next to the original ("name-compressed.jpg"). Without setCompressBean the defaults of
 * CompressBean apply (size kept, quality 100).
 */
public class PictureCompressor {

    /** The compressed files, or why the picture could not be compressed. */
    public interface Callback {
        void onCompressSuccess(ArrayList<String> paths);

        void onCompressFailed(String path, String message);
    }

    private CompressBean compressBean = new CompressBean();
    private Callback callback;

    public void setCompressBean(CompressBean compressBean) {
        this.compressBean = compressBean;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void compress(String path) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            fail(path, "图片无法读取");
            return;
        }
        Bitmap scaled = scaleToFit(source, compressBean.getWidth(), compressBean.getHeight());
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        File out = new File(new File(path).getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "-compressed.jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            if (!scaled.compress(Bitmap.CompressFormat.JPEG, Math.max(0, Math.min(100, compressBean.getQuality())), stream)) {
                fail(path, "图片压缩失败");
                return;
            }
        } catch (IOException e) {
            fail(path, e.getMessage());
            return;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (callback != null) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(out.getAbsolutePath());
            callback.onCompressSuccess(paths);
        }
    }

    /** Keeps the aspect ratio; a bound of 0 or a picture already inside the bounds is left as is. */
    private static Bitmap scaleToFit(Bitmap source, int maxWidth, int maxHeight) {
        float scale = 1f;
        if (maxWidth > 0 && source.getWidth() > maxWidth) {
            scale = Math.min(scale, maxWidth / (float) source.getWidth());
        }
        if (maxHeight > 0 && source.getHeight() > maxHeight) {
            scale = Math.min(scale, maxHeight / (float) source.getHeight());
        }
        if (scale >= 1f) {
            return source;
        }
        return Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
    }

    private void fail(String path, String message) {
        if (callback != null) {
            callback.onCompressFailed(path, message);
        }
    }
}
