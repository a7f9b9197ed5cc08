/*
 * Runs a barcode scanning screen. Codes come either from the camera through BaseScanActivity's
 * onScanResult or from a manual-entry dialog in the options menu, and each non-empty code is
 * remembered and passed to ScanCodePresenter for lookup. The presenter answers through the
 * ScanCodeCallback methods: a match opens the scan history, and a miss shows a notice whose
 * confirmation passes the remembered code back to the presenter. The loading callbacks show or
 * dismiss a single progress dialog. onCreate must create the presenter before any query path runs,
 * and onResume and onPause time the page under one analytics name.
 */
package cn.sylatec.aspirin.clovedoctor.ui.activity.other;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.sylatec.android.aspirin.common.util.Analytics;
import cn.sylatec.aspirin.bean.drugs.SearchScanBean;
import cn.sylatec.aspirin.clovedoctor.R;
import cn.sylatec.aspirin.clovedoctor.presenter.impl.ScanCodePresenter;
import cn.sylatec.aspirin.clovedoctor.ui.view.ScanCodeCallback;
import cn.sylatec.scan.zxing.BaseScanActivity;
import cn.sylatec.scan.zxing.decode.ScanResult;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class ScanCodeActivity extends BaseScanActivity implements ScanCodeCallback {

    private ScanCodePresenter scanPresenter;
    /**
     * Non-null only while a progress dialog is showing; showLoading and hideLoading test it so
     * that dialogs never stack and a dialog is never dismissed twice.
     */
    private MaterialDialog loadingDialog;
    /**
     * Starts as an empty string rather than null, so the no-result handler always gets a String.
     * Camera scans and manual codes both update it.
     */
    private String lastScannedCode = "";

    @Override
    public void onScanResult(ScanResult result) {
        String barcode = result.getContent().toString();
        // An empty read is ignored, so the presenter is never asked to look up an empty code.
        if (!TextUtils.isEmpty(barcode)) {
            // Stored before the query so that onScanFail, which runs later, can hand this code
            // back to the presenter.
            lastScannedCode = barcode;
            scanPresenter.queryBarcode(barcode, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity acts as both the context and the callback for the presenter; camera results
        // and the input dialog both depend on this field being set here.
        scanPresenter = new ScanCodePresenter(this, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_scan, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home closes the screen, manual input opens a code dialog, and history opens
        // ScanCodeHistoryActivity; every item is reported as handled by returning true.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.menu_scan_handInput) {
            Analytics.onEvent(this, "app_p_v5_barod_scan", "app_e_v5_input_code_manually");
            // Uses a custom input layout; the positive callback below finds et_scan_code_input
            // inside it.
            new MaterialDialog.Builder(this).title("请输入条形码").customView(R.layout.view_scan_code_input, false)
                    .positiveColor(ContextCompat.getColor(this, R.color.color_22b2a6))
                    .negativeColor(ContextCompat.getColor(this, R.color.color_22b2a6))
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction action) {
                            View view = dialog.getCustomView();
                            // If the dialog has no custom view, nothing is queried.
                            if (view != null) {
                                EditText etInput = view.findViewById(R.id.et_scan_code_input);
                                // Shows the typed text as a toast before the empty check, so even
                                // an empty entry produces a toast.
                                Toast.makeText(ScanCodeActivity.this, etInput.getText(), Toast.LENGTH_SHORT).show();
                                String code = etInput.getText().toString();
                                // Follows the same rule as camera scans: empty input is dropped,
                                // otherwise the code becomes lastScannedCode and is queried.
                                if (!TextUtils.isEmpty(code)) {
                                    lastScannedCode = code;
                                    scanPresenter.queryBarcode(code, true);
                                }
                            }
                        }
                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                // Cancel only closes the dialog.
                @Override
                public void onClick(MaterialDialog dialog, DialogAction action) {
                }
            }).show();
        } else if (id == R.id.menu_scan_history) {
            startActivity(ScanCodeHistoryActivity.createIntent(this));
        }

        return true;
    }

    @Override
    public void onScanSuccess(SearchScanBean drugInfo) {
        // A successful match opens the history list rather than a detail page; drugInfo is not
        // read here.
        startActivity(ScanCodeHistoryActivity.createIntent(this));
        Analytics.onEvent(this, "app_p_v5_barod_scan", "app_e_v5_scan_code_success");
    }

    @Override
    public void onQueryResult(String result) {

    }

    @Override
    public void showToast(String result) {
        Toast.makeText(this,result, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onScanFail(SearchScanBean drugInfo) {
        // The failure event is logged as soon as the miss arrives, before the user sees the
        // notice.
        Analytics.onEvent(this, "app_p_v5_barod_scan", "app_e_v5_scan_code_fail");
        // The presenter hears about the missing match only after the user confirms, and it
        // receives the last queried code.
        new MaterialDialog.Builder(this).
                title("提示").content(getResources().getString(R.string.search_scan_no_num))
                .positiveText("知道了")
                .positiveColor(ContextCompat.getColor(this, R.color.color_22b2a6))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction action) {
                        scanPresenter.onNoResultConfirmed(lastScannedCode);
                    }
                }).show();
    }

    @Override
    public void showLoading() {
        // Builds at most one indeterminate progress dialog; repeated calls while it is showing do
        // nothing.
        if (loadingDialog == null) {
            loadingDialog = new MaterialDialog.Builder(this).progress(true, 0).show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            // Clearing the reference lets the next showLoading build a new dialog.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page timing, paired with the onPageEnd call in onPause under the same page name.
        Analytics.onPageStart(this, "app_p_v5_barod_scan");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd(this, "app_p_v5_barod_scan");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any progress dialog that is still open so it does not outlive the activity.
        hideLoading();
    }
}
