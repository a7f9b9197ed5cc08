/*
 * Entry point that sets up Tinker hot patching for the application and starts a patch check.
 * initTinker runs its setup steps in a fixed order (logging, configuration, then Tinker itself)
 * and registers activity lifecycle callbacks. Any exception from these steps is printed and
 * swallowed, so a failed setup does not stop app start.
 */
package cn.sylatec.library.hotfix;

import android.content.Context;

import cn.sylatec.library.hotfix.log.TinkerLogger;
import cn.sylatec.library.hotfix.util.HotfixInit;
import cn.sylatec.library.hotfix.patch.PatchDownloader;

import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.entry.ApplicationLike;

public class HotfixManager {

    private static LifecycleCallbacks lifecycleCallbacks = new LifecycleCallbacks();

    /**
     * 初始化 Tinker
     */
    public static void initTinker(ApplicationLike ctx) {
        try {
            HotfixInit.init(ctx);
            HotfixInit.initReporter();
            HotfixInit.setDebugMode(true);

            TinkerInstaller.setLogIml(new TinkerLogger());
            HotfixInit.initTinkerConfig(ctx);
            Tinker.with(ctx.getApplication());

            ctx.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测并下载补丁
     *
     * @param isAskApp     是否是问APP，不是问APP
     * @param isOutsideChn 是否是海外版本
     */
    public static void checkAndDownloadPatch(Context context, boolean isAskApp, boolean isOutsideChn, boolean isDeveloper) {
        try {
            // Exceptions from the check are printed rather than thrown, so callers can run it
            // without handling failure.
            PatchDownloader.checkAndDownload(context, isAskApp, isOutsideChn, isDeveloper);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
