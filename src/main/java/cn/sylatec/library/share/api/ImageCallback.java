package cn.sylatec.library.share.api;

import android.graphics.Bitmap;

/**
 * Result of {@link ImageLoader#loadBitmap}, on the main thread.
 */
public interface ImageCallback {

    void onLoaded(Bitmap bitmap);

    void onFailed();
}
