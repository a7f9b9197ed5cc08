// Stand-in for the Weibo share SDK 3.x (com.sina.weibo.sdk), not served by any registry.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    public Bitmap bitmap;
    public String imagePath;

    public void setImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
