/*
 * WebViewClient for the evaluation detail. Every link loads in the same WebView, and each page
 * start shows the activity's shared progressDialog, built once on first use, which the page finish
 * dismisses.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Keeps the evaluation's links in its WebView, with a waiting dialog while a page loads.
 */
class DetailWebViewClient extends WebViewClient {

    private final HealthEvaluationDetailActivity activity;

    DetailWebViewClient(HealthEvaluationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loadUrl keeps navigation inside this WebView instead of handing the
        // URL to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (activity.progressDialog == null) {
            activity.progressDialog = new MaterialDialog.Builder(activity)
                    .content("请稍候...")
                    .progress(true, 0)
                    .build();
        }
        activity.progressDialog.show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The null and isShowing checks keep a finish without a shown dialog from failing.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
