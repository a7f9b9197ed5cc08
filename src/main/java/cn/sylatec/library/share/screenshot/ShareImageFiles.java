/*
 * Writes share images into the app's external cache directory under three fixed file names, one
 * per source: a drawable resource, an image downloaded by URL, or an in-memory bitmap. Each call
 * overwrites the file left by the previous call of the same method. Failures are printed and not
 * thrown. Callers therefore get the File or path back even when nothing was written; the one
 * exception is a download that gets a non-200 response, which returns null.
 */
package cn.sylatec.library.share.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import io.bugtags.agent.instrumentation.HttpInstrumentation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 获取分享图片资源，并存到sdcard
 */

public class ShareImageFiles {

    /**
     * 将图片保存到SD卡中
     * @param imageId 图片Id
     * @return 保存的图片文件
     */
    public static File saveResourceToCache(Context context, int imageId) {
        // decodeResource returns null for a resource it cannot decode. The compress call then
        // throws, the generic catch prints it, and the File is still returned. If
        // getExternalCacheDir gives null, new File(null, name) becomes a bare relative name.
        Bitmap image = BitmapFactory.decodeResource(context.getResources(), imageId);
        // 首先保存图片
        File cameraFile = context.getExternalCacheDir();
        File fileName = new File(cameraFile, "share_temp_1.png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileName);
            // PNG is lossless, so Bitmap.compress ignores the quality value 70 here.
            image.compress(Bitmap.CompressFormat.PNG, 70, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This close covers the case where an exception skipped the close in the try. Closing
            // a FileOutputStream a second time has no effect.
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileName;
    }

    /**
     * 下载网络图片
     * @param url    图片链接
     * @return 保存到sd卡的图片
     */
    public static File downloadImageToCache(Context context, String url) {
        // Fetches the image with a plain GET into one fixed cache file, replacing the last
        // download. A non-200 response returns null; other failures are only printed, and the
        // File is returned either way.
        File cameraFile = context.getExternalCacheDir();
        // A fixed name, so each download replaces the previous one.
        File fileName = new File(cameraFile, "share_temp_2.jpg");
        FileOutputStream fos = null;
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            URL u = new URL(url);
            // The URLConnection is passed through HttpInstrumentation.openConnection and the
            // result is cast to HttpURLConnection before the GET is set up.
            conn = (HttpURLConnection) HttpInstrumentation.openConnection(u.openConnection());
            conn.setRequestMethod("GET");
            conn.connect();
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                in = conn.getInputStream();
            } else {
                // The finally block still runs and disconnects; in and fos are still null, so
                // nothing else is closed and any earlier file stays as it was.
                return null;
            }
            // The file is opened only after a 200 status, so a refused request never truncates the
            // old file.
            fos = new FileOutputStream(fileName);

            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            int len = 0;
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }

            fos.close();

            Log.d("test", "Image Saved in sdcard..");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Releases the input stream, the connection and the file stream on every path,
            // including the early null return.
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != conn) {
                conn.disconnect();
            }
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileName;
    }

    /**
     * 将图片保存到SD卡中
     * @param bitmap 图片
     * @return 返回图片地址
     */
    public static String saveBitmapToCache(Context context, Bitmap bitmap) {
        // 首先保存图片
        File cameraFile = context.getExternalCacheDir();
        // Same write-and-close scheme as saveResourceToCache, but into a separate file, so
        // screenshots and resource images do not overwrite each other.
        File fileName = new File(cameraFile, "share_temp_3.png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileName);
            bitmap.compress(Bitmap.CompressFormat.PNG, 70, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns the path string rather than the File, which is the form ScreenshotCapture hands
        // back to its caller.
        return fileName.getPath();
    }

}
