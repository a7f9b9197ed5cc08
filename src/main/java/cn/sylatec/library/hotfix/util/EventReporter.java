package cn.sylatec.library.hotfix.util;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.sylatec.library.basesdk.DXYBaseSDK;
import cn.sylatec.library.log.LogAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * App facts for the hot-fix requests, and hot-fix events sent through the statistics agent.
 */
public class EventReporter {

    public static String getAppCode(Context context) {
        return DXYBaseSDK.getAppCode(context);
    }

    /** The app's versionCode, 0 if it cannot be read. */
    public static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static void onEvent(Context context, String eventId) {
        Map<String, Object> event = new HashMap<>();
        event.put("eid", eventId);
        LogAgent.onEvent(context, event);
    }
}
