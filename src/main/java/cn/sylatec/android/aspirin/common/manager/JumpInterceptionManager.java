/*
 * Decides whether an incoming deep link may be followed by comparing the installed app's version
 * name against an optional minimum and maximum version. isInterception performs the range test.
 * The callback overload turns its result into either onInterception or onLetGo. The url overload
 * supplies a ready-made callback: a blocked link shows the upgrade-suggestion dialog, and an
 * allowed link is resolved through JumpManager.getAspirinBundle and opened.
 */
package cn.sylatec.android.aspirin.common.manager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.utils.AppUtils;
import cn.sylatec.aspirin.jump.DateRangeChecker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.orhanobut.logger.Logger;

/**
 * 深度链接控制管理
 */
public class JumpInterceptionManager {

    public interface Callback {
        /**
         * 不从外部link跳转（版本过低）
         */
        void onInterception();

        /**
         * 放行
         */
        void onLetGo();
    }

    public static void interception(final Context context, final String url, final String min_version, final String max_version) {
        interception(context, min_version, max_version, new Callback() {
            @Override
            public void onInterception() {
                showDialog(context);
            }

            @Override
            public void onLetGo() {
                JumpManager.jump(context, JumpManager.getAspirinBundle(url));
            }
        });
    }

    /**
     * A true result from isInterception means the current version lies inside the range, so
     * onLetGo runs. A false result routes to onInterception.
     */
    public static void interception(Context context, String min_version, String max_version, @NonNull Callback callback) {
        if (!isInterception(context, min_version, max_version)) {
            callback.onInterception();
        } else {
            callback.onLetGo();
        }
    }

    /**
     * 判断当前版本是否允许外部深度链接跳转
     */
    public static boolean isInterception(Context context, String min_version, String max_version) {
        // Either bound may be empty, and an empty bound is not checked. The lower bound is
        // inclusive (compareVersion against min must be at least zero) and the upper bound is
        // exclusive (compareVersion against max must be below zero).
        String current_version = AppUtils.getAppVersionName(context);
        boolean flag = false;

        // Exactly one branch applies. For example, with min set and max empty, only the
        // lower-bound test decides. With both empty, flag becomes true for every version.
        if (!TextUtils.isEmpty(min_version) && !TextUtils.isEmpty(max_version)) {
            //最小  <= 当前 < 最大
            if (DateRangeChecker.compareVersion(current_version, min_version) >= 0 && DateRangeChecker.compareVersion(current_version, max_version) < 0) {
                Logger.d("需要更新");
                flag = true;
            }
        } else if (!TextUtils.isEmpty(min_version) && TextUtils.isEmpty(max_version)) {
            if (DateRangeChecker.compareVersion(current_version, min_version) >= 0) {
                flag = true;
            }

        } else if (TextUtils.isEmpty(min_version) && !TextUtils.isEmpty(max_version)) {
            if (DateRangeChecker.compareVersion(current_version, max_version) < 0) {
                flag = true;
            }

        } else {
            flag = true;
        }

        return flag;
    }

    /**
     * Confirm runs no action of its own, while cancel dismisses the dialog explicitly. The title
     * and message are fixed strings; only the button labels and colors come from resources.
     */
    public static void showDialog(final Context context) {
        new MaterialDialog.Builder(context)
                .title("提示")
                .content("您好，系统检测您的版本过低，建议升级后再使用")
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .positiveColorRes(R.color.color_22b2a6)
                .negativeColorRes(R.color.color_22b2a6)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


}
