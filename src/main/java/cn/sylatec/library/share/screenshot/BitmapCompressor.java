package cn.sylatec.library.share.screenshot;

import android.graphics.Bitmap;

import cn.sylatec.library.share.utils.ByteUtil;

/**
 * Thumbnail bytes for WeChat: JPEG of at most maxKb kilobytes.
 */
public class BitmapCompressor {

    public static byte[] compress(Bitmap bitmap, boolean needRecycle, int maxKb) {
        return ByteUtil.bmpToByteArray(bitmap, needRecycle, maxKb);
    }
}
