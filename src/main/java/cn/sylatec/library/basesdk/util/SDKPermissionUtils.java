/*
 * Reports whether the given permission is granted, using ContextCompat.checkSelfPermission so the
 * check works on all API levels.
 */
package cn.sylatec.library.basesdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class SDKPermissionUtils {

    /**
     * 检查是否获得某个权限, 需针对6.0.
     *
     * @param context        上下文
     * @param permissionName 权限名称
     * @return 是否有该权限
     */
    public static boolean hasPermission(Context context, String permissionName) {
        // Any result other than PERMISSION_GRANTED counts as missing.
        if (ContextCompat.checkSelfPermission(context, permissionName) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }
}
