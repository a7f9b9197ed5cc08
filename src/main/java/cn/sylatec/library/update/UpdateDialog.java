/*
 * Shows a simple download/later prompt for the update, and hands the download itself to the ui
 * UpdateDialog.
 */
package cn.sylatec.library.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * The legacy update prompt; the download itself is the one of
 * {@link cn.sylatec.library.update.ui.UpdateDialog}.
 */
public class UpdateDialog {

    public static void show(final Context context, String content, final String channelUrl,
                            final String defaultUrl) {
        // Showing a dialog needs a live activity window, so any other context, or an activity that
        // is finishing, shows nothing.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        // The "later" button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(context, R.style.DXYUpdateDialogTheme)
                .setTitle(R.string.dxy_app_update_btn_download)
                .setMessage(content)
                .setPositiveButton(R.string.dxy_app_update_btn_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToDownload(context, channelUrl, defaultUrl);
                    }
                })
                .setNegativeButton(R.string.dxy_app_update_btn_later, null)
                .show();
    }

    /**
     * Also callable without the prompt. It forwards both URLs unchanged, with true as the second
     * argument of startDownload.
     */
    public static void goToDownload(Context context, String channelUrl, String defaultUrl) {
        cn.sylatec.library.update.ui.UpdateDialog.startDownload(context, true, channelUrl, defaultUrl);
    }
}
