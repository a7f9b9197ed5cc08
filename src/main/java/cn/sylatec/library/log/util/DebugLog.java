/*
 * Helpers for the logging library: a device description string, a hashed signature, and logcat
 * output that only appears when debugging is on.
 */
package cn.sylatec.library.log.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import cn.sylatec.library.util.AppInfoProvider;
import cn.sylatec.library.common.SystemInfo;
import cn.sylatec.library.log.LogConfig;
import cn.sylatec.library.log.jni.DXYLogJni;
import cn.sylatec.sso.v2.util.Md5Util;
import cn.sylatec.sso.v2.util.SsoHelper;

public class DebugLog {

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE;
    }

    public static String getSignature(Context context) {
        // MD5 over the app info, user agent, manufacturer hash, system info and salt, joined in
        // that order; changing the order or any part changes the signature.
        return Md5Util.md5(AppInfoProvider.getAppInfo(context) + SsoHelper.getUserAgent(context) +
                SsoHelper.getManufacturerHash() + SystemInfo.getInstance().getSystemInfo() + new DXYLogJni().getSalt());
    }

    public static void logInfo(String info) {
        if (LogConfig.debugEnabled) {
            Log.i("DXYLog", info);
        }
    }
}
