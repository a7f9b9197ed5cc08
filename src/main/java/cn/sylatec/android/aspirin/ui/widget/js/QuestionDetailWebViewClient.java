/*
 * Intercepts every navigation in the question detail page; because the method always returns true,
 * the WebView never loads a URL itself.
 */
package cn.sylatec.android.aspirin.ui.widget.js;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sylatec.android.aspirin.common.manager.JumpManager;

/**
 * 问题详情-webviewclient
 *
 */
public class QuestionDetailWebViewClient extends WebViewClient {

    private Context mContext;

    public QuestionDetailWebViewClient(Context context) {
        mContext = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Links to question_detail.html are dropped. Any other URL becomes a bundle, gets the
        // extra value 2 and is routed by JumpManager.
        if (!url.contains("/question_detail.html")) {
            Bundle bundle = JumpManager.getAspirinBundle(url);
            bundle.putInt("bundle_umeng", 2);
            JumpManager.jump(mContext, bundle);
        }

        return true;
    }
}
