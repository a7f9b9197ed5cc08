// Stand-in for Umeng analytics' MobclickAgentJSInterface (not in the served Umeng library): lets a
// web page report analytics events through window.MobclickAgent, forwarded to MobclickAgent.
package com.umeng.analytics;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class MobclickAgentJSInterface {
    private final Context context;

    public MobclickAgentJSInterface(Context context, WebView webView) {
        this.context = context;
        webView.addJavascriptInterface(this, "MobclickAgent");
    }

    @JavascriptInterface
    public void onEvent(String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
