package cn.sylatec.library.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import cn.sylatec.library.basesdk.DXYBaseSDK;

/**
 * App and device facts sent with requests: version, app key (meta-data dxy_app_code), device
 * code, model and the user-agent parts.
 */
public class AppInfoProvider {

    public static String getVersionName(Context context) {
        return DXYBaseSDK.getAppVersionName(context);
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The app key from the manifest meta-data dxy_app_code, "" when absent. */
    public static String getAppKey(Context context) {
        String key = DXYBaseSDK.getAppCode(context);
        return key == null ? "" : key;
    }

    /** The install's device code (a UUID kept by the base SDK). */
    public static String getDeviceId(Context context) {
        return DXYBaseSDK.getDeviceCode(context);
    }

    public static String getMachineCode(Context context) {
        return getDeviceId(context);
    }

    public static String getOsName() {
        return "Android";
    }

    public static String getSdkVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** Manufacturer and model, e.g. "Google_Pixel 3". */
    public static String getMobileType() {
        return Build.MANUFACTURER + "_" + Build.MODEL;
    }

    /** "appKey/versionName", e.g. "aspirin/8.2.0". */
    public static String getUserAgent(Context context) {
        return getAppKey(context) + "/" + getVersionName(context);
    }

    /** Package, version name and code, e.g. "cn.example.app_8.2.0_820". */
    public static String getAppInfo(Context context) {
        return context.getPackageName() + "_" + getVersionName(context) + "_" + getVersionCode(context);
    }

    /** Appended to a web view's user agent so pages can tell the app and its version. */
    public static String getUserAgentSuffix(Context context) {
        String key = getAppKey(context);
        return " DXY-" + (TextUtils.isEmpty(key) ? "APP" : key.toUpperCase()) + "/" + getVersionName(context);
    }

    /** The user-agent suffix followed by the device model. */
    public static String getDeviceUserAgent(Context context) {
        return getUserAgentSuffix(context) + " (" + getOsName() + " " + getSdkVersion() + "; " + getDeviceModel() + ")";
    }
}
