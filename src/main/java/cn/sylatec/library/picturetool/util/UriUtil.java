/*
 * Builds a file Uri for a new output file under external storage. It first makes sure the picker's
 * base folder exists, then the folder named by relativePath. It uses the given file name, or a
 * time-based .jpg name when none is given. generateCameraUri applies this to the camera subfolder.
 */
package cn.sylatec.library.picturetool.util;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class UriUtil {

    /** Folder under external storage that holds the picker\'s camera and cache files. */
    public static final String BASE_CACHE_FOLDER = "exampleapp/picturetool";

    private static String TAG = "UriUtil";

    /*获取通用输出路径*/
    public static Uri generateUri(String relativePath, String newFileName) {
        //createFolder
        File targetPath = new File(Environment.getExternalStorageDirectory() + File.separator + BASE_CACHE_FOLDER + "/");

        // mkdirs also creates missing parent folders. A failure is only logged, so the method
        // still returns a Uri even if the folder could not be made.
        if (!targetPath.exists()) {
            try {
                boolean result = targetPath.mkdirs();
                Log.d(TAG, "getGenerateUri " + targetPath +
                        " result: " + (result ? "succeeded" : "failed"));
            } catch (Exception e) {
                Log.e(TAG, "getGenerateUri failed: " + targetPath, e);
            }
        }

        //createFolder
        targetPath = new File(Environment.getExternalStorageDirectory() + File.separator + relativePath);
        // mkdir creates only the last folder, so its parent must already exist; for the camera
        // path, that parent is the base folder created just above.
        if (!targetPath.exists()) {
            try {
                boolean result = targetPath.mkdir();
                Log.d(TAG, "getGenerateUri " + targetPath +
                        " result: " + (result ? "succeeded" : "failed"));
            } catch (Exception e) {
                Log.e(TAG, "getGenerateUri failed: " + targetPath, e);
            }
        }

        // With an empty name the file becomes "exampleapp-" plus the current time in milliseconds
        // plus ".jpg", which is unique per millisecond.
        String defaultAppendFileName = ".jpg";
        String appendFileName;
        if (TextUtils.isEmpty(newFileName))
            appendFileName = String.format("exampleapp-%d" + defaultAppendFileName, System.currentTimeMillis());
        else
            appendFileName = newFileName;

        // appendPath adds the name as one encoded path segment under the folder's file Uri.
        Uri result = Uri.fromFile(targetPath)
                .buildUpon()
                .appendPath(appendFileName)
                .build();
        return result;
    }

    //拍照图片
    public static Uri generateCameraUri() {
        // The empty name selects the time-based default.
        return generateUri("exampleapp/picturetool/camera", "");
    }


}
