/*
 * A WebView subclass with helper methods: initSettings turns on JavaScript and appends an app
 * suffix to the user agent, addJsBridge exposes a JsBridge to page script under a fixed name, and
 * setJsChromeClient installs the chrome client. The constructors call none of these, so callers
 * must call them before loading pages.
 */
package cn.sylatec.aspirin.feature.ui.widget.js;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import cn.sylatec.library.util.AppInfoProvider;

public class JsWebView extends WebView {

    public JsWebView(Context context) {
        super(context);
    }

    public JsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initSettings(Context context) {
        getSettings().setJavaScriptEnabled(true);
        String userAgent = getSettings().getUserAgentString();
        userAgent += AppInfoProvider.getUserAgentSuffix(context);
        getSettings().setUserAgentString(userAgent);
    }

    public void addJsBridge(JsBridge bridge) {
        // Page script reaches the bridge's annotated methods through this global name, which is
        // separate from the injected name used for callbacks.
        addJavascriptInterface(bridge, "AndroidJSBridger");
    }

    public void setJsChromeClient(JsChromeClient jsChromeClient) {
        setWebChromeClient(jsChromeClient);
    }
}
