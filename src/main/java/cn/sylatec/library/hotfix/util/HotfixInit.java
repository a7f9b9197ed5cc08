/*
 * Sets up and starts the Tinker hot-fix runtime, keeping all state in static fields shared by the
 * whole process. init stores the ApplicationLike, and initReporter builds the load reporter, patch
 * reporter and patch listener around its Application. initTinkerConfig then installs Tinker with
 * those objects, DXYResultService and an UpgradePatch. When no reporters exist yet,
 * initTinkerConfig runs the first two steps itself, so callers may skip them.
 */
package cn.sylatec.library.hotfix.util;

import cn.sylatec.library.hotfix.service.DXYResultService;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

/**
 * Tinker set-up for HotfixManager: reporters, debug flag, then the install with
 * {@link DXYResultService} as the result service. Installs at most once.
 */
public class HotfixInit {

    private static ApplicationLike applicationLike;
    private static DefaultLoadReporter loadReporter;
    private static DefaultPatchReporter patchReporter;
    private static DefaultPatchListener patchListener;
    private static boolean debugMode;
    private static boolean installed;

    public static void init(ApplicationLike appLike) {
        applicationLike = appLike;
    }

    public static void initReporter() {
        // Without a stored ApplicationLike nothing is built, and the reporters and listener stay
        // null.
        if (applicationLike == null) {
            return;
        }
        loadReporter = new DefaultLoadReporter(applicationLike.getApplication());
        patchReporter = new DefaultPatchReporter(applicationLike.getApplication());
        patchListener = new DefaultPatchListener(applicationLike.getApplication());
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void initTinkerConfig(ApplicationLike appLike) {
        // Checks both the local flag and Tinker's own state, so an install done by other code is
        // not repeated.
        if (installed || Tinker.isTinkerInstalled()) {
            return;
        }
        if (loadReporter == null) {
            // Overwrites any ApplicationLike stored earlier with the one passed here before the
            // reporters are built from it.
            init(appLike);
            initReporter();
        }
        TinkerInstaller.install(appLike, loadReporter, patchReporter, patchListener,
                DXYResultService.class, new UpgradePatch());
        // Set only after install returns; if install throws, a later call tries again.
        installed = true;
    }
}
