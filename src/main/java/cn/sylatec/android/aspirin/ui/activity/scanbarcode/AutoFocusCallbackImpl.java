package cn.sylatec.android.aspirin.ui.activity.scanbarcode;

import android.hardware.Camera;

/**
 * Focuses again a second after each autofocus, while the preview runs.
 */
@SuppressWarnings("deprecation")
class AutoFocusCallbackImpl implements Camera.AutoFocusCallback {

    private final ScanBarCodeActivity activity;

    AutoFocusCallbackImpl(ScanBarCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        activity.handler.postDelayed(activity.autoFocusRunnable, 1000);
    }
}
