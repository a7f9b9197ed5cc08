package cn.sylatec.android.aspirin.ui.activity.askdoctor;

import android.webkit.WebView;

import cn.sylatec.android.aspirin.ui.widget.js.JsCallback;
import cn.sylatec.android.aspirin.ui.widget.js.WebAppInterface;

/**
 * The ask-doctor page's calls: "getHistory" pages back through the stored messages, "input"
 * leaves the page's callback for the next typed message (sent by the send button), and
 * "sendComplete" ends a send.
 */
class AskDoctorJsBridge extends WebAppInterface {

    private final NewAskDoctorActivity activity;

    AskDoctorJsBridge(NewAskDoctorActivity activity, WebView webView) {
        super(webView);
        this.activity = activity;
    }

    @Override
    public void invoke(final JsCallback jsCallback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String method = jsCallback.getMethod();
                if ("getHistory".equals(method)) {
                    activity.sendHistory(jsCallback);
                } else if ("input".equals(method)) {
                    activity.jsCallback = jsCallback;
                } else if ("sendComplete".equals(method)) {
                    activity.isSending = false;
                }
            }
        });
    }
}
