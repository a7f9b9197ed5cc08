/*
 * Maps a media path to a file in the app's cache directory named "thumbnail_" plus the path's last
 * segment.
 */
package cn.sylatec.library.picturetool.util;

import android.content.Context;

import java.io.File;

public class ThumbnailUtil {

    public static File getThumbnailFile(Context context, String fileName) {
        File cacheDir = context.getCacheDir();
        return new File(cacheDir, "thumbnail_" + PathUtil.getFileName(fileName));
    }
}
