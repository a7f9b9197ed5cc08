/*
 * Base for the object that pages call into. Each invoke(method, params, position) call from
 * JavaScript is logged, wrapped in a JsCallback bound to this WebView and the page-side callback
 * name, and handed to the subclass.
 */
package cn.sylatec.android.aspirin.ui.widget.js;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.orhanobut.logger.Logger;

/**
 * JS回调
 * 
 */
public abstract class WebAppInterface {

    /**
     * The page object that replies are sent to when no name is given.
     */
    private static final String DEFAULT_INJECTNAME = "DXYJSBridge";

    private WebView mWebView;
    private String mInjectedName;

    public WebAppInterface(WebView webView) {
        this(webView, DEFAULT_INJECTNAME);
    }

    public WebAppInterface(WebView webView, String injectedName) {
        mWebView = webView;
        mInjectedName = injectedName;
    }

    /**
     * JSBridge版js回调
     *
     * @param method
     * @param params
     * @param position
     */
    @JavascriptInterface
    public void invoke(String method, String params, int position) {
        Logger.d("method:%s", method);
        Logger.json(params);
        invoke(new JsCallback(mWebView, mInjectedName, position, params, method));
    }

    /**
     * 执行js调用
     * 
     * @param jsCallback
     */
    public abstract void invoke(JsCallback jsCallback);
}
