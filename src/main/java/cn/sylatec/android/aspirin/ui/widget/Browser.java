/*
 * A WebView set up for app pages. Every constructor applies the same settings: JavaScript enabled,
 * no cache, images loaded automatically, inset overlay scrollbars and a BrowserChromeClient. Pages
 * can come from HTML templates in assets, a JavaScript bridge object is exposed under "Android",
 * and the WebViewClient falls back to BrowserWebViewClient.
 */
package cn.sylatec.android.aspirin.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sylatec.android.aspirin.util.AssetHelper;

import java.util.Locale;

public class Browser extends WebView {

    private WebViewClient webViewClient;


    public Browser(Context context) {
        super(context);
        initSettings();
    }

    public Browser(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public Browser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings();
    }

    public Browser(Context context, AttributeSet attrs, int defStyle,
            boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        initSettings();
    }

    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        // app框里的web滚动条样式
        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        setWebChromeClient(new BrowserChromeClient(this));
    }

    /**
     * The asset text is used as a format string filled with the three arguments in order. For
     * example, a template "<img src='%s'>" with arg1 "a.png" yields "<img src='a.png'>". A literal
     * percent sign in the template must be written as %%, or String.format throws. The asset base
     * URL makes relative links resolve inside assets.
     */
    public void loadHtmlTemplate(String fileName, String arg1, String arg2, String arg3) {
        String content = AssetHelper.readAsset(getContext(), fileName);
        String imgcode = String.format(Locale.CHINA, content, arg1, arg2,arg3);
        loadDataWithBaseURL("file:///android_asset/", imgcode, "text/html", "utf-8", null);
    }

    public void setJavaScriptInterFace(Object intf) {
        // Page scripts reach intf as window.Android.
        addJavascriptInterface(intf, "Android");
    }

    /**
     * Passing null installs a BrowserWebViewClient bound to this view rather than clearing the
     * client.
     */
    public void setmWebViewClient(WebViewClient mWebViewClient) {
        this.webViewClient = mWebViewClient;
        if (this.webViewClient == null) {
            this.webViewClient = new BrowserWebViewClient(this);
        }
        this.setWebViewClient(this.webViewClient);
    }
}
