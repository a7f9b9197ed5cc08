package cn.sylatec.android.aspirin.ui.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Default client of {@link Browser#setmWebViewClient} when the caller passes null: links open in
 * the same browser instead of an outside app.
 */
class BrowserWebViewClient extends WebViewClient {

    private final Browser browser;

    BrowserWebViewClient(Browser browser) {
        this.browser = browser;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        browser.loadUrl(url);
        return true;
    }
}
