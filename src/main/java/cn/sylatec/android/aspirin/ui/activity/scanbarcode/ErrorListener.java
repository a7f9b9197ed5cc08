/*
 * Volley error handler for a barcode lookup: it closes the progress dialog, then falls back to a
 * drug the loading task has stored for that code.
 */
package cn.sylatec.android.aspirin.ui.activity.scanbarcode;

import android.content.Intent;

import cn.sylatec.android.aspirin.entity.drug.Drug;
import cn.sylatec.sso.util.AppUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed barcode lookup: a code scanned before is shown from the local history; otherwise a
 * toast, and the scan goes on.
 */
class ErrorListener implements Response.ErrorListener {

    private final ScanBarCodeActivity activity;
    private final LoadingTask loadingTask;
    private final String code;
    private final MaterialDialog dialog;

    ErrorListener(ScanBarCodeActivity activity, LoadingTask loadingTask, String code, MaterialDialog dialog) {
        this.activity = activity;
        this.loadingTask = loadingTask;
        this.code = code;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // A match opens the history screen with that drug as if the lookup had succeeded, and the
        // scan screen closes.
        Drug known = loadingTask.find(code);
        if (known != null) {
            Intent intent = new Intent(activity, ScanBarCodeHistoryActivity.class);
            intent.putExtra("drug", known);
            activity.startActivity(intent);
            activity.finish();
            return;
        }
        // Without a stored match, the camera preview and frame scanning restart so the user can
        // scan again.
        AppUtil.showToast(activity, "网络连接失败，请稍后再试");
        DialogCancelListener.resumeScan(activity);
    }
}
