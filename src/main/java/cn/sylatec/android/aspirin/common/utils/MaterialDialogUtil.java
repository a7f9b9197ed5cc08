/*
 * Builds and shows MaterialDialog confirm and choose dialogs and passes their button presses to
 * small listener interfaces. showDeleteConfirm uses the app's confirm and cancel strings and
 * reports only the positive button. showChooseDialog takes the caller's button texts, reports both
 * buttons, and cannot be closed by back or a touch outside. A null listener is allowed; the dialog
 * still shows, and the presses reach no one.
 */
package cn.sylatec.android.aspirin.common.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.sylatec.android.aspirin.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The confirm and choose dialogs of the v6 screens.
 */
public class MaterialDialogUtil {

    /**
     * Called only for the positive button of showDeleteConfirm. Cancelling or dismissing calls
     * nothing.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * One method for each button of showChooseDialog.
     */
    public interface OnChooseListener {
        void onPositive();

        void onNegative();
    }

    /**
     * Asks before deleting; the listener hears only the confirm button.
     */
    public static void showDeleteConfirm(Context context, String message, final OnConfirmListener listener) {
        new MaterialDialog.Builder(context)
                .content(message)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .show();
    }

    /**
     * Two choices with the given button texts; the dialog cannot be dismissed without choosing.
     */
    public static void showChooseDialog(Context context, String message, String positive, String negative,
            final OnChooseListener listener) {
        // With cancelable(false), the user can close the dialog only with one of the two buttons,
        // so the listener hears every outcome the user picks.
        new MaterialDialog.Builder(context)
                .content(message)
                .positiveText(positive)
                .negativeText(negative)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (listener != null) {
                            listener.onPositive();
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (listener != null) {
                            listener.onNegative();
                        }
                    }
                })
                .show();
    }
}
