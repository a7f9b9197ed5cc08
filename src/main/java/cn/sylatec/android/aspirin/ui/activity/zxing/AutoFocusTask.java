package cn.sylatec.android.aspirin.ui.activity.zxing;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Brings up the keyboard for the code entry dialog once it is shown (run from a timer, so on the
 * main thread through the focused view).
 */
final class AutoFocusTask extends TimerTask {

    private final CaptureActivity activity;

    AutoFocusTask(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });
    }
}
