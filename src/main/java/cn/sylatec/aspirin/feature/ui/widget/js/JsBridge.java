/*
 * Abstract receiver for calls from page script. The script-facing invoke wraps the method name,
 * JSON parameters and callback id into a JsBridgeMessage that also carries the WebView and the
 * injected name, then passes it to the subclass's invoke(JsBridgeMessage). beforeEach lets
 * subclasses intercept router navigation through shouldOverrideRouterUrl, which returns false
 * unless overridden.
 */
package cn.sylatec.aspirin.feature.ui.widget.js;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.orhanobut.logger.Logger;

public abstract class JsBridge {

    /**
     * JsChromeClient's default constructor uses the same string, so callbacks reach the object its
     * script defines.
     */
    private static final String DEFAULT_INJECT_NAME = "DXYJSBridge";

    private WebView mWebView;
    private String mInjectedName;

    public JsBridge(WebView webView) {
        this(webView, DEFAULT_INJECT_NAME);
    }

    public JsBridge(WebView webView, String injectedName) {
        mWebView = webView;
        mInjectedName = injectedName;
    }

    /**
     * JavascriptInterface methods run on a WebView background thread, not the UI thread, so the
     * message's callback posts back to the WebView.
     */
    @JavascriptInterface
    public void invoke(String method, String jsonParams, int callbackId) {
        Logger.d("method:%s", method);
        Logger.d(jsonParams);
        invoke(new JsBridgeMessage(mWebView, mInjectedName, callbackId, jsonParams, method));
    }

    @JavascriptInterface
    public boolean beforeEach(String method, String from, String url) {
        return shouldOverrideRouterUrl(method, from, url);
    }

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean shouldOverrideRouterUrl(String method, String from, String url) {
        return false;
    }

    public abstract void invoke(JsBridgeMessage bridgeMessage);
}
