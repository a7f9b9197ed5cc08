/*
 * WebView base that turns on JavaScript, extends the user agent with app tokens, and exposes a
 * WebAppInterface to page scripts under the name AndroidJSBridger. The constructors set nothing
 * up, so init must be called before pages load for these settings to apply.
 */
package cn.sylatec.android.aspirin.ui.widget.js;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

import cn.sylatec.android.aspirin.common.utils.AppUtils;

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

    public void init(Context mContext) {
        getSettings().setJavaScriptEnabled(true);
        StringBuffer buffer = new StringBuffer();
        String defaultUA = getSettings().getUserAgentString();
        buffer.append(defaultUA);
        // Tokens are appended after the default agent, giving "<default> dxyapp_name/aspirin
        // dxyapp_version/<version> dxyapp_system_version/<release> dxyapp_client_id/<id>".
        buffer.append(" dxyapp_name/aspirin");
        buffer.append(" dxyapp_version/" + AppUtils.getAppVersionName(mContext));
        buffer.append(" dxyapp_system_version/" + Build.VERSION.RELEASE);
        buffer.append(" dxyapp_client_id/" + AppUtils.getUUID(mContext));
        getSettings().setUserAgentString(buffer.toString());
    }

    public void addWebAppInterface(WebAppInterface webAppInterface) {
        addJavascriptInterface(webAppInterface, "AndroidJSBridger");
    }

    public void setJsChromeClient(JsChromeClient jsChromeClient){
        setWebChromeClient(jsChromeClient);
    }
}
