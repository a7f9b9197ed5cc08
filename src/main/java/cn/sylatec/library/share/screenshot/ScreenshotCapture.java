/*
 * Screenshots the activity window from the decor view's drawing cache, crops a full-width band
 * that starts below the status bar and action bar, and saves it through
 * ShareImageFiles.saveBitmapToCache, returning the saved file's path.
 */
package cn.sylatec.library.share.screenshot;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;

/**
 * 截屏
 */

public class ScreenshotCapture {

    /**
     * 截屏,并保存图片
     *@return 返回生成的图片地址
     */
    public static String captureWindow(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // The view's own cache setting is kept so it can be put back afterwards, and caching is
        // forced on so getDrawingCache returns a bitmap.
        boolean useCache = view.isDrawingCacheEnabled();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        //获取状态栏高度
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        //获取标题栏高度
        int actionBarHeight = 0;
        // If the theme has no actionBarSize value, getDimension falls back to 0, so the crop
        // starts right under the status bar.
        TypedArray tt = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.actionBarSize});
        actionBarHeight = (int) tt.getDimension(0, 0);
        tt.recycle();
        //获取屏幕宽和高
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        int width = outSize.x;
        int height = outSize.y;
        //截取中部部分区域
        int h = width * 168 / 215;
        if (statusBarHeight + actionBarHeight + h > bitmap.getHeight()){
            h = height - statusBarHeight - actionBarHeight;
        }
        bitmap = Bitmap.createBitmap(bitmap, 0, statusBarHeight + actionBarHeight, width, h);
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(useCache);
        //将Bitmap保存到缓存
        String mCameraPhotoPath = ShareImageFiles.saveBitmapToCache(activity, bitmap);
        return mCameraPhotoPath;
    }

}
