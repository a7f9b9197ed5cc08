package cn.sylatec.android.aspirin.ui.activity.scanbarcode;

import android.content.Intent;

import cn.sylatec.android.aspirin.entity.drug.Drug;
import cn.sylatec.sso.util.AppUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The answer of a barcode lookup: the drug found opens the scan history with it ("drug"), which
 * records it, and the scan screen closes; no drug for the code shows a toast and scans on.
 */
class DialogListener implements Response.Listener<JSONObject> {

    private final ScanBarCodeActivity activity;
    private final MaterialDialog dialog;
    private final String code;
    private final LoadingTask loadingTask;

    DialogListener(ScanBarCodeActivity activity, MaterialDialog dialog, String code, LoadingTask loadingTask) {
        this.activity = activity;
        this.dialog = dialog;
        this.code = code;
        this.loadingTask = loadingTask;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        Drug drug = Drug.fromBarcode(code, response);
        if (drug == null) {
            AppUtil.showToast(activity, "未找到条码" + code + "对应的药品");
            DialogCancelListener.resumeScan(activity);
            return;
        }
        Intent intent = new Intent(activity, ScanBarCodeHistoryActivity.class);
        intent.putExtra("drug", drug);
        activity.startActivity(intent);
        activity.finish();
    }
}
