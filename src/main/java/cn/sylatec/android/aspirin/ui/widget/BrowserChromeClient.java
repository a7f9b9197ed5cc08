package cn.sylatec.android.aspirin.ui.widget;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client installed by every {@link Browser}. Page alerts are accepted at once so a script
 * waiting on alert() carries on.
 */
class BrowserChromeClient extends WebChromeClient {

    private final Browser browser;

    BrowserChromeClient(Browser browser) {
        this.browser = browser;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        result.confirm();
        return true;
    }
}
