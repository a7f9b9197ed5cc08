/*
 * WebView client that loads every clicked link in the same view and shows or hides the owning
 * activity's progress bar around each page load.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the web screen and shows its progress bar while a page loads.
 */
class WebClient extends WebViewClient {

    private final WebViewActivity activity;

    WebClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true tells WebView the URL was handled here, after it was loaded into this
        // same view, so no outside browser opens.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.mProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.mProgressbar.setVisibility(View.GONE);
    }
}
