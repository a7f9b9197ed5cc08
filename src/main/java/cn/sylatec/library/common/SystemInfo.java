package cn.sylatec.library.common;

import android.os.Build;

/**
 * The device's system description used in log signatures.
 */
public class SystemInfo {

    private static final SystemInfo INSTANCE = new SystemInfo();

    public static SystemInfo getInstance() {
        return INSTANCE;
    }

    /** OS name, release and API level, e.g. "Android_9_28". */
    public String getSystemInfo() {
        return "Android_" + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT;
    }
}
