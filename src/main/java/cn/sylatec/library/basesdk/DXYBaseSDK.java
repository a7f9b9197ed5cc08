/*
 * Gathers device and app details for the SDK: a device code, the app code, version name, app name,
 * OS name and version, and device model and brand. The device code is worked out once per process
 * and kept in a static field. Three listed packages get their code from SDKUtils.getSpecialUUID;
 * every other package uses SDKUtils.getTransitionUUID, which reads and fills the file caches. Each
 * result then passes through a 32-character length check. The other getters read PackageManager or
 * Build fields directly and fall back to empty or placeholder strings.
 */
package cn.sylatec.library.basesdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import cn.sylatec.library.basesdk.util.SDKUtils;

public class DXYBaseSDK {
    private static final String TAG = DXYBaseSDK.class.getSimpleName();

    /**
     * Process-wide cache of the raw device code. It is filled on the first getDeviceCode call and
     * never cleared, so later calls skip the lookup.
     */
    private static String mUUID;

    private DXYBaseSDK() {
    }

    /**
     * 获取设备唯一标识 <br/>
     * 缓存位置： <br/>
     * 1、应用私有文件：/data/data/packageName/files/28f15bc1cf2872ed.txt <br/>
     * 2、/sdcard/外部存储路径：/sdcard/dxy/packageName/.28f15bc1cf2872ed <br/>
     * 3、/sdcard/外部存储路径：/sdcard/.28f15bc1cf2872ed <br/>
     *
     * @param context 上下文
     * @return 设备唯一标识
     */
    public static String getDeviceCode(Context context) {
        String realUUID = null;
        String packageName = context.getPackageName();

        // A cached value is still passed through the length check. mUUID keeps the raw value, so a
        // value over 32 characters is truncated again, and the caches rewritten again, on each
        // call.
        if (!TextUtils.isEmpty(mUUID)) {
            // 直接使用
            realUUID = fixUUIDRepeatBug(context, mUUID);
        } else {
            if (!TextUtils.isEmpty(packageName)) {
                // Only these three packages take the special path; an empty package name falls to
                // the transition path like any other package.
                if (packageName.equals("cn.sylatec.inderal")
                        || packageName.equals("cn.sylatec.postgraduate")
                        || packageName.equals("cn.sylatec.keflex")) {
                    mUUID = SDKUtils.getSpecialUUID(context);
                } else {
                    mUUID = SDKUtils.getTransitionUUID(context);
                }
            } else {
                mUUID = SDKUtils.getTransitionUUID(context);
            }
            realUUID = fixUUIDRepeatBug(context, mUUID);
        }
        return realUUID;
    }

    /**
     * IMEI 伪码修复问题
     *
     * @param context 上下文
     * @param uuid    原始UUID
     * @return 校验过的UUID
     */
    private static String fixUUIDRepeatBug(Context context, String uuid) {
        String newUUID = null;
        // Example: a 40-character code is cut to its first 32 characters. The shorter code is
        // returned at once and also written back to all three caches on a background thread. A
        // null, empty or 32-or-shorter value is returned unchanged.
        if (!TextUtils.isEmpty(uuid) && uuid.length() > 32) {
            // 超过32位的伪码截断为32位，并重新写入缓存
            newUUID = uuid.substring(0, 32);
            SDKUtils.resetCacheUUID(context, newUUID);
        } else {
            newUUID = uuid;
        }
        return newUUID;
    }

    /**
     * 获取AppCode
     *
     * @param context 上下文
     * @return AppCode
     */
    public static String getAppCode(Context context) {
        // Stays "" when the context is null, the package is not found, or there is no meta-data;
        // if meta-data exists without the key, Bundle.getString gives null.
        String platform = "";
        if (context != null) {
            PackageManager pm = context.getPackageManager();

            // 该应用的程序信息(配置信息)
            try {
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (appInfo.metaData != null) {
                    platform = appInfo.metaData.getString("dxy_app_code");
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return platform;
    }

    /**
     * 获取设备AppVersionName
     *
     * @param context 上下文句柄
     * @return 当前应用的版本名称
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                    0);
            versionName = packageInfo.versionName;
            // A null or empty versionName becomes ""; any exception, including a null context,
            // also leaves "".
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {

        }
        return versionName;
    }

    /**
     * 获取客户端操作系统
     *
     * @return 客户端操作系统
     */
    public static String getOSName() {
        return "Android";
    }

    /**
     * 获取客户端操作系统版本
     *
     * @return 客户端操作系统版本
     */
    public static String getOSVersion() {
        // An empty release string is reported as "unknow".
        return TextUtils.isEmpty(Build.VERSION.RELEASE) ? "unknow" : Build.VERSION.RELEASE;
    }

    /**
     * 获取设备型号
     *
     * @return 设备型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取设备厂商
     *
     * @return 设备厂商
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 获取 AppName
     *
     * @param context 上下文
     * @return AppName
     */
    public static String getAppName(Context context) {
        String appName = "";
        if (context != null) {
            String packageName = context.getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                // Maps known package names to short fixed names; any other package, a null context
                // or an empty package name yields "".
                if ("cn.sylatec.medtime".equals(packageName)) {
                    appName = "medtime";
                } else if ("cn.sylatec.medicinehelper".equals(packageName)) {
                    appName = "drugs";
                } else if ("cn.sylatec.idxyer".equals(packageName)) {
                    appName = "idxyer";
                } else if ("cn.sylatec.inderal".equals(packageName)) {
                    appName = "inderal";
                } else if ("cn.sylatec.postgraduate".equals(packageName)) {
                    appName = "postgraduate";
                } else if ("cn.sylatec.keflex".equals(packageName)) {
                    appName = "keflex";
                } else if ("cn.sylatec.textbook".equals(packageName)) {
                    appName = "textbook";
                } else if ("cn.sylatec.android.aspirin".equals(packageName)) {
                    appName = "aspirin";
                }
            }
        }
        return appName;
    }
}
