/*
 * Captures the activity's window without its status bar, passes it through a library call chain,
 * and caches the result as a JPEG in the external cache directory. resolveBlurBitmapPath drives
 * the flow: blurAndSave calls createBlurBitmap, which calls captureActivityBitmap, then
 * saveBitmapToFile writes under a temporary name that is renamed over the cache file.
 * isBlurCacheMissing and getBlurBitmapPath check or read the cache without regenerating it.
 */
package cn.sylatec.aspirin.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import cn.sylatec.aspirin.feature.common.glide.StatusBarUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BlurBitmapUtil {

  public static String getBlurBitmapPath(Activity activity) {
    return resolveBlurBitmapPath(activity, false);
  }

  public static String resolveBlurBitmapPath(Activity activity, boolean force) {
    File oldFile = getCacheFile(activity, "getGaussBitmapCacheFile.jpg");
    // An existing file with force false returns its path at once, and a missing file with force
    // false returns "" without generating anything.
    if (!oldFile.exists() || force) {
      // only regenerate the blurred screenshot when forced
      if (force) {
        try {
          File newFile = blurAndSave(activity, "getGaussBitmapCacheFile_original.jpg");
          // The cache path is reported only after the finished file has been renamed over it, and
          // a failed rename leads to "".
          if (newFile != null && newFile.exists() && newFile.renameTo(oldFile)) {
            return oldFile.getPath();
          }
        } catch (Throwable e) {
          e.printStackTrace();
        }
      }
    } else {
      return oldFile.getPath();
    }
    return "";
  }

  public static boolean isBlurCacheMissing(Context context) {
    File oldFile = getCacheFile(context, "getGaussBitmapCacheFile.jpg");
    return !oldFile.exists();
  }

  public static File blurAndSave(Activity activity, String name) {
    Bitmap bitmap = createBlurBitmap(activity);
    if (bitmap == null) {
      return null;
    }

    File file = saveBitmapToFile(activity, bitmap, name);
    // The bitmap is recycled once written, so it must not be used after this.
    bitmap.recycle();
    return file;
  }

  public static File getCacheFile(Context context, String name) {
    File cacheDir = context.getExternalCacheDir();
    return new File(cacheDir, name);
  }

  public static File saveBitmapToFile(Context context, Bitmap bitmap, String fileName) {
    File file = getCacheFile(context, fileName);

    FileOutputStream fos = null;
    try {
      fos = new FileOutputStream(file);
      // A false result from compress at quality 80 becomes an IOException, so the catch deletes
      // the partial file. The File is returned in every case, so callers check exists().
      if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)) {
        throw new IOException("compress failed");
      }
      fos.flush();
      fos.close();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
      file.delete();
    } finally {
      try {
        if (fos != null) {
          fos.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return file;
  }

  public static Bitmap createBlurBitmap(Activity activity) {
    Bitmap bitmap = null;
    try {
      Bitmap source = captureActivityBitmap(activity);
      // Any exception from the capture or this call chain is printed, and null is returned.
      bitmap = com.d.a.a_2.a(activity)
          .a(source)
          .b(10)
          .a(5)
          .a();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return bitmap;
  }

  public static Bitmap captureActivityBitmap(Activity activity) {
    View decorView = activity.getWindow().getDecorView();
    boolean oldCacheState = decorView.isDrawingCacheEnabled();
    decorView.setDrawingCacheEnabled(true);
    decorView.buildDrawingCache(true);
    Bitmap with_statusBar = decorView.getDrawingCache();
    int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
    // Rows above statusBarHeight are dropped, so a 1080×1920 cache with a 72-pixel bar gives
    // 1080×1848. The crop is taken before destroyDrawingCache, and the old cache setting is
    // restored afterwards.
    Bitmap withoutStatusBar = Bitmap.createBitmap(with_statusBar,
        0,
        statusBarHeight,
        with_statusBar.getWidth(),
        with_statusBar.getHeight() - statusBarHeight);
    decorView.destroyDrawingCache();
    decorView.setDrawingCacheEnabled(oldCacheState);
    return withoutStatusBar;
  }
}
