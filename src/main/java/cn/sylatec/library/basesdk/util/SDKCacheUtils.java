/*
 * Chooses where the device code is cached and hands the actual file work to SDKFileUtils. The
 * app-private file needs no permission. The two external-storage spots, type 0 for a per-package
 * folder and type 1 for the storage root, are used only when WRITE_EXTERNAL_STORAGE is granted.
 */
package cn.sylatec.library.basesdk.util;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

public class SDKCacheUtils {
    protected static void saveUUIDToApp(Context context, String uuid) {
        SDKFileUtils.writeToApp(context, uuid);
    }

    protected static String getUUIDFromApp(Context context) {
        return SDKFileUtils.readFromApp(context);
    }

    /**
     * Without the permission, or for a type other than 0 or 1, nothing is written and no error is
     * raised.
     */
    protected static void saveUUIDToSD(Context context, String uuid, int type) {
        // 1、检查权限
        boolean isHasPermission = SDKPermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (isHasPermission) {
            String folderName;
            if (type == 0) {
                // 包名级路径
                folderName = Environment.getExternalStorageDirectory().getPath() + "/dxy/" + context.getPackageName();
                SDKFileUtils.writeToSD(uuid, folderName);
            } else if (type == 1) {
                //  根路径
                folderName = Environment.getExternalStorageDirectory().getPath();
                SDKFileUtils.writeToSD(uuid, folderName);
            }
        }
    }

    /**
     * Returns null when the permission is missing or the type is not 0 or 1; otherwise returns
     * whatever readFromSD gives.
     */
    protected static String getUUIDFromSD(Context context, int type) {
        String uuid = null;
        // 1、检查权限
        boolean isHasPermission = SDKPermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (isHasPermission) {
            String folderName;
            if (type == 0) {
                // 包名级路径
                folderName = Environment.getExternalStorageDirectory().getPath() + "/dxy/" + context.getPackageName();
                uuid = SDKFileUtils.readFromSD(context, folderName);
            } else if (type == 1) {
                //  根路径
                folderName = Environment.getExternalStorageDirectory().getPath();
                uuid = SDKFileUtils.readFromSD(context, folderName);
            }
        }
        return uuid;
    }
}
