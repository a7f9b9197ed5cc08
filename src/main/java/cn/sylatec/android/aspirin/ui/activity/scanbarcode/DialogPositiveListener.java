package cn.sylatec.android.aspirin.ui.activity.scanbarcode;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * A code typed into the manual entry is looked up like a scanned one; an empty entry scans on.
 */
class DialogPositiveListener implements MaterialDialog.InputCallback {

    private final ScanBarCodeActivity activity;

    DialogPositiveListener(ScanBarCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence input) {
        String code = input == null ? "" : input.toString().trim();
        if (code.isEmpty()) {
            DialogCancelListener.resumeScan(activity);
        } else {
            activity.sendRequest(code);
        }
    }
}
