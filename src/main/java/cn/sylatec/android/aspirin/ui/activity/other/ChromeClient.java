package cn.sylatec.android.aspirin.ui.activity.other;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Moves the web screen's progress bar with the page load and hides it when the page is complete.
 */
class ChromeClient extends WebChromeClient {

    private final WebViewActivity activity;

    ChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.mProgressbar.setProgress(newProgress);
        activity.mProgressbar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The "title" extra wins; a screen opened without one shows the page's own title.
        if (TextUtils.isEmpty(activity.getIntent().getStringExtra("title")) && !TextUtils.isEmpty(title)) {
            activity.mToolbar.setTitle(title);
        }
    }
}
