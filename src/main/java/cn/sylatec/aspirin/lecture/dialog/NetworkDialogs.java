/*
 * Shows two prompt dialogs through DialogUtils and reports the user's choice to a ResultCallback
 * as a fixed integer code.
 */
package cn.sylatec.aspirin.lecture.dialog;

import android.content.Context;

import cn.sylatec.aspirin.feature.common.glide.DialogUtils;
import cn.sylatec.aspirin.lecture.R;

/**
 * @description 提示弹框
 */

public class NetworkDialogs {

    public interface ResultCallback {

        /**
         * @param result 178 本次允许, 177 不允许, 193 知道了
         */
        void onResult(int result);
    }

    /**
     * The first button text, permit this time, is wired to onPositive and the second to
     * onNegative; a null callback lets the dialog close without reporting anything.
     */
    public static void showNoWifiDialog(Context context, ResultCallback callback) {
        DialogUtils.showDualButtonDialog(context, context.getString(R.string.str_msg_no_wifi),
                context.getString(R.string.str_dialog_btn_permit_this_time),
                context.getString(R.string.str_dialog_btn_not_permit),
                new DialogUtils.DualButtonCallback() {

                    @Override
                    public void onPositive() {
                        if (callback != null) {
                            callback.onResult(178);
                        }
                    }

                    @Override
                    public void onNegative() {
                        if (callback != null) {
                            callback.onResult(177);
                        }
                    }
                });
    }

    public static void showMessageDialog(Context context, String message, ResultCallback callback) {
        // The callback is called here without a null check, so callers must pass one; the single
        // button carries a fixed string.
        DialogUtils.showSimpleDialog(context, message, "知道了",
                () -> callback.onResult(193));
    }
}
