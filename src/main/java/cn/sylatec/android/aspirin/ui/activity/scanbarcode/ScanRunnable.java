/*
 * Requests one autofocus pass through the activity's shared callback, only while previewing is set
 * and a camera is held, so a stopped or released preview is never touched.
 */
package cn.sylatec.android.aspirin.ui.activity.scanbarcode;

/**
 * Starts the next autofocus while the preview runs.
 */
class ScanRunnable implements Runnable {

    private final ScanBarCodeActivity activity;

    ScanRunnable(ScanBarCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.previewing && activity.camera != null) {
            activity.camera.autoFocus(activity.autoFocusCallback);
        }
    }
}
