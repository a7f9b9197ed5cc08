package cn.sylatec.android.aspirin.ui.activity.scanbarcode;

import android.content.DialogInterface;

/**
 * Cancelling the manual code entry goes back to scanning.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {

    private final ScanBarCodeActivity activity;

    DialogCancelListener(ScanBarCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        resumeScan(activity);
    }

    /** Restarts the preview and its frame scanning, when the camera is open. */
    @SuppressWarnings("deprecation")
    static void resumeScan(ScanBarCodeActivity activity) {
        activity.previewing = true;
        if (activity.camera != null) {
            activity.camera.setPreviewCallback(activity.previewCallback);
            activity.camera.startPreview();
            activity.camera.autoFocus(activity.autoFocusCallback);
        }
    }
}
