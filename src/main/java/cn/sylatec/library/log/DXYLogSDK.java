package cn.sylatec.library.log;

import android.content.Context;

import java.util.Map;

/**
 * The old statistics SDK's entry: events and pages go to {@link DXYLogImpl}. Each page visit that
 * ends is written to the log file with the records before it, and the log is zipped and uploaded
 * at most every {@link DXYLogConfig#LogIntervalTime} minutes, the first time at once. Records the
 * SDK refuses (no page name, no parameters) are dropped.
 */
public class DXYLogSDK {

    private static long lastUpload;

    public static void onEvent(Context context, Map<String, Object> params) {
        try {
            DXYLogImpl.getInstance(context.getApplicationContext());
            DXYLogImpl.onEvent(params);
        } catch (DXYLogException e) {
            // refused, see above
        }
    }

    public static void onPageStart(Context context, String pageName, Map<String, Object> params) {
        try {
            DXYLogImpl.getInstance(context.getApplicationContext()).onPageStart(pageName, params);
        } catch (DXYLogException e) {
            // refused, see above
        }
    }

    public static synchronized void onPageEnd(Context context, String pageName) {
        DXYLogImpl log = DXYLogImpl.getInstance(context.getApplicationContext());
        try {
            log.onPageEnd(pageName);
        } catch (DXYLogException e) {
            return;
        }
        log.writeLogToFile();
        long now = System.currentTimeMillis();
        if (now - lastUpload >= DXYLogConfig.LogIntervalTime * 60000L) {
            lastUpload = now;
            log.checkAndUpload();
        }
    }
}
