/*
 * Keeps the app version name recorded just before an install in the "dxy_update" preferences. From
 * it, this class derives the prev_version and update_type values sent with update checks.
 */
package cn.sylatec.library.update.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.sylatec.library.update.UpdateConfig;
import cn.sylatec.library.util.AppInfoProvider;
import cn.sylatec.sso.v2.util.SsoHelper;

public class UpdatePrefs {

    /**
     * 保存老版本号，
     *
     * @param context
     */
    public static void saveOldVersion(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("dxy_update", Context.MODE_PRIVATE);
        // 保存旧版本号
        prefs.edit()
            .putString("dxy_update_old_version", AppInfoProvider.getVersionName(context))
            .apply();
    }

    public static String getOldVersion(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("dxy_update", Context.MODE_PRIVATE);
        return prefs.getString("dxy_update_old_version", "");
    }

    /**
     * An empty stored version is reported as "unknown". This is the case before any install has
     * been started through ApkInstaller.
     */
    public static String getOldVersionOrDefault(Context context) {
        String oldVersion = getOldVersion(context);
        return TextUtils.isEmpty(oldVersion) ? "unknown" : oldVersion;
    }

    /**
     * 获取更新类型
     *
     * @param context
     * @param manual  是否手动触发检查
     * @return
     */
    public static String getUpdateType(Context context, boolean manual) {
        // manual -> 手动检查
        // update -> 升级
        // install -> 重装
        if (manual) {
            // Order matters: manual wins, then a running download gives "update". Only after that
            // does the stored version decide.
            return "manual";
        } else if (UpdateConfig.getInProgress()) {
            return "update";
        }

        String oldVersion = UpdatePrefs.getOldVersion(context);
        if (TextUtils.isEmpty(oldVersion)) {
            // With no stored version, a logged-in user gives "update" and a logged-out one gives
            // "install". For example, a fresh install never prompted before, with nobody logged
            // in, reports "install".
            return SsoHelper.isLoggedIn(context) ? "update" : "install";
        } else {
            return "update";
        }
    }
}
