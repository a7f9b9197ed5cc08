package cn.sylatec.library.update;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

/**
 * 开放给外界的类，模块调用进行升级请求
 */
public class DXYUpdateChecker {

    /**
     * Set to true by manualUpdate and never reset in this class.
     */
    public static boolean IsManual = false;

    /**
     * 自动升级
     *
     * @param context 上下文
     * @param profile 用户名
     */
    public static void autoUpdate(Context context, String profile) {
        // A null context is only logged. No task starts and the listener is never called.
        if (context != null) {
            new CheckUpdateTask(context, profile, false).execute();
        } else {
            Log.e("DXYUpdateChecker", "The arg context is null");
        }
    }

    /**
     * 自动升级，监听升级检测完成的返回值
     *
     * @param context               上下文
     * @param profile               用户名
     * @param updateCheckerListener 自动升级的监听器
     */
    public static void autoUpdate(Context context, String profile, @Nullable UpdateCheckerListener updateCheckerListener) {
        if (context != null) {
            // A null listener falls back to the built-in dialog flow.
            if (updateCheckerListener == null) {
                new CheckUpdateTask(context, profile, false).execute();
            } else {
                new CheckUpdateTask(context, profile, false, updateCheckerListener).execute();
            }
        } else {
            Log.e("DXYUpdateChecker", "The arg context is null");
        }
    }

    /**
     * 手动升级
     *
     * @param context 上下文
     * @param profile 用户名
     */
    public static void manualUpdate(Context context, String profile) {
        // A manual check shows the progress dialog and tells the user even when there is no
        // update.
        if (context != null) {
            IsManual = true;
            new CheckUpdateTask(context, profile, true).execute();
        } else {
            Log.e("DXYUpdateChecker", "The arg context is null");
        }
    }

    /**
     * 自动升级，切换升级渠道，监听升级检测完成的返回值
     *
     * @param context               上下文
     * @param channel               渠道
     * @param profile               用户名
     * @param updateCheckerListener 自动升级的监听器
     */
    public static void autoUpdate(Context context, String channel, String profile, @Nullable UpdateCheckerListener updateCheckerListener) {
        // The channel is stored before the context is checked, so it stays set even when the
        // context is null. A null or empty channel falls back to the manifest value.
        UpdateConfig.setChannel(channel);
        if (updateCheckerListener == null) {
            autoUpdate(context, profile);
        } else {
            autoUpdate(context, profile, updateCheckerListener);
        }
    }

    /**
     * 手动升级，切换渠道
     *
     * @param context 上下文
     * @param channel 渠道名
     * @param profile 用户名
     */
    public static void manualUpdate(Context context, String channel, String profile) {
        // The channel is stored before manualUpdate checks the context.
        UpdateConfig.setChannel(channel);
        manualUpdate(context, profile);
    }
}
