/*
 * Intercepts every navigation the WebView asks about. URLs that do not contain the question detail
 * path are passed to NativeJumpManager.openUrl; question detail URLs are not opened there. Because
 * it always returns true, the WebView loads none of these URLs itself, whether or not they were
 * handed on.
 */
package cn.sylatec.aspirin.feature.ui.widget.js;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sylatec.aspirin.jump.NativeJumpManager;

public class JsWebViewClient extends WebViewClient {

    private Context context;

    public JsWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!url.contains("/question_detail.html")) {
            NativeJumpManager.openUrl(context, url);
        }
        return true;
    }
}
