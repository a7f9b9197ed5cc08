/*
 * Keeps the hybrid resource settings in preferences through PreferenceStore: where pages load
 * from, the versions of the bundled and the downloaded package, and the selected test package id.
 */
package cn.sylatec.library.hybrid;

import android.content.Context;

import cn.sylatec.library.hybrid.d.PreferenceStore;

/**
 * 将 Hybrid 相关的配置统一使用本类进行配置
 */

public class HybridPrefs {

    /**
     * Held only in memory, so a new process starts with it false; ResourceUpdater sets it true
     * after a test install and false before each normal check.
     */
    public static boolean isTestMode = false;

    public static void setResourcePath(Context context, String path) {
        PreferenceStore.put(context, "hybrid_resource_path", path);
    }

    public static String getResourcePath(Context context) {
        // Holds "App" for bundled assets or "SDCard" for the downloaded copy, and defaults to
        // "App".
        return (String) PreferenceStore.get(context, "hybrid_resource_path", "App");
    }

    public static void setAppVersion(Context context, int version) {
        PreferenceStore.put(context, "hybrid_version_app", version);
    }

    public static int getAppVersion(Context context) {
        // The cast unboxes the stored value, so it must have been saved as an int; 0 is the value
        // when none was stored.
        return (Integer) PreferenceStore.get(context, "hybrid_version_app", 0);
    }

    public static void setSdCardVersion(Context context, int version) {
        PreferenceStore.put(context, "hybrid_version_sdcard", version);
    }

    public static int getSdCardVersion(Context context) {
        return (Integer) PreferenceStore.get(context, "hybrid_version_sdcard", 0);
    }

    public static void setTestId(Context context, String testId) {
        PreferenceStore.put(context, "hybrid_test_id", testId);
    }

    public static String getTestId(Context context) {
        return (String) PreferenceStore.get(context, "hybrid_test_id", "");
    }
}
