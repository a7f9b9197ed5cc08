/*
 * Handles the outcome of a Tinker patch run. For each non-null result it first stops the separate
 * patch process and reports a success or failure event. On success it removes the downloaded raw
 * patch. When a restart is needed, it kills the app process at once if the app is in the
 * background, or waits until the screen turns off.
 */
package cn.sylatec.library.hotfix.service;

import android.os.Process;

import cn.sylatec.library.hotfix.util.AppLifecycleHelper;
import cn.sylatec.library.hotfix.util.EventReporter;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import java.io.File;

/**
 * 补丁包操作结果回调
 */

public final class DXYResultService extends DefaultTinkerResultService {

    private static final String TAG = "Tinker.DXYResultService";

    @Override
    public void onPatchResult(PatchResult result) {
        // A null result is only logged: no process is killed and no event is reported.
        if (result == null) {
            TinkerLog.e(TAG, "DXYResultService received null result!!!!");
            return;
        }
        TinkerLog.i(TAG, "DXYResultService receive result: %s", result.toString());

        //first, we want to kill the recover process
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());
        if (result.isSuccess) {
            // 补丁包加载成功事件
            EventReporter.onEvent(this, "app_e_patch_load_succ");
            // The raw patch file is removed only on the success path; after a failure it is left
            // where it is.
            deleteRawPatchFile(new File(result.rawPatchFilePath));
            if (checkIfNeedKill(result)) {
                // The kill happens at once only while the app is in the background, so a user
                // looking at the app is not interrupted; otherwise it waits for the screen to turn
                // off.
                if (AppLifecycleHelper.isInBackground()) {
                    TinkerLog.i(TAG, "it is in background, just restart process");
                    killAppProcess();
                } else {
                    TinkerLog.i(TAG, "tinker wait screen to restart process");
                    new AppLifecycleHelper.ScreenOffWaiter(getApplicationContext(),
                            new AppLifecycleHelper.ScreenOffWaiter.ScreenOffListener() {
                                @Override
                                public void onScreenOff() {
                                    killAppProcess();
                                }
                            });
                }
            } else {
                TinkerLog.i(TAG, "I have already install the newly patch version!");
            }
            return;
        }
        // 补丁包加载失败事件
        EventReporter.onEvent(this, "app_e_patch_load_fail");
    }

    /**
     * Ends this process by its own pid, so the patch is loaded when the app next starts.
     */
    private void killAppProcess() {
        TinkerLog.i(TAG, "app is background now, i can kill quietly");
        Process.killProcess(Process.myPid());
    }

}
