package cn.sylatec.android.aspirin.ui.activity.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the info page's links in its WebView and closes the loading dialog once a page is shown.
 */
class InfoWebViewClient extends WebViewClient {

    private final InfoActivity activity;

    InfoWebViewClient(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.cancelProgressDialog();
    }
}
