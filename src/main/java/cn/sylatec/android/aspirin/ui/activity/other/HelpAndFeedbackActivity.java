/*
 * Shows the help-center page in a WebView, with a toolbar button that opens the feedback screen.
 * onCreate binds the views, sets the toolbar titles and calls initWebView, which turns on
 * JavaScript and zoom, wires the progress, error and download callbacks, and then loads mUrl. The
 * back key walks the web history first and otherwise needs two presses to finish. onResume and
 * onPause report the page start and end to two analytics helpers, and onDestroy unbinds the views.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;

public class HelpAndFeedbackActivity extends BaseActivity {

    @Bind(R.id.wv_help_feedback)
    WebView wvHelpFeedback;
    @Bind(R.id.pb_help_feedback)
    ProgressBar pbHelpFeedback;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    private String mUrl = "http://helpcenter.example/info/2095.htm";
    /**
     * Counts back presses made while the WebView has no history; it only ever holds 0, 1 or 2
     * before being reset.
     */
    private int backPressCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_feedback);
        ButterKnife.bind(this);
        initToolBar(toolbar);
        mToolbarView.setLeftTitle("帮助与反馈");
        mToolbarView.setDisplayRight(true);
        mToolbarView.setRightTitle("意见反馈");
        initWebView();
    }

    /**
     * Invoked for the right toolbar title that onCreate makes visible; it opens feedback and
     * records the same event in both analytics helpers.
     */
    @Override
    public void onRightClick(View v) {
        launchActivity(FeedBackActivity.getCallingIntent(mContext));
        UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_OPEN_FEEDBACK);
        DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_help_and_suggest", "app_e_v5_open_feedback");
    }

    private void initWebView() {
        wvHelpFeedback.getSettings().setJavaScriptEnabled(true);
        wvHelpFeedback.getSettings().setSupportZoom(true);
        // newProgress runs from 0 to 100 and is copied straight into the bar; the null check
        // covers callbacks that arrive after unbind.
        wvHelpFeedback.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (pbHelpFeedback != null) {
                    pbHelpFeedback.setProgress(newProgress);
                }
            }
        });

        wvHelpFeedback.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (pbHelpFeedback != null) {
                    pbHelpFeedback.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only shows a short toast with the WebView's error text, and the load is not
                // retried.
                Toast.makeText(HelpAndFeedbackActivity.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (pbHelpFeedback != null) {
                    // onPageStarted sets the bar visible again for later page loads in the
                    // same WebView.
                    pbHelpFeedback.setVisibility(View.GONE);
                }
            }
        });

        // Downloads are not handled inside the WebView; the URL is handed to whatever app can view
        // it, and startActivityForResult uses request code 0, which this class never reads back.
        wvHelpFeedback.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Without this check, a URL that no installed app can open would throw; with
                    // it, such downloads are silently ignored.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(intent, 0);
                    }
                }catch (ActivityNotFoundException e){
                    Toast.makeText(mContext, "下载出错", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Loads only after every client and listener is set, so the first page's start, progress
        // and errors all reach the callbacks above.
        wvHelpFeedback.loadUrl(mUrl);
    }


    // Back walks the web history; without history, a second press closes the page.
    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        if (wvHelpFeedback.canGoBack() && keyCoder == KeyEvent.KEYCODE_BACK) {
            // Going back in history resets the counter, so a single earlier press does not count
            // toward closing the page.
            backPressCount = 0;
            wvHelpFeedback.goBack();
            return true;
        } else if (wvHelpFeedback.canGoBack() == false && keyCoder == KeyEvent.KEYCODE_BACK){
            // For example, the first press with no history raises the count to 1 and shows the
            // hint; the next such press raises it to 2, resets it to 0 and finishes the activity.
            backPressCount++;
            if (backPressCount == 1) {
                Toast.makeText(mContext, "再次点击退出当前页面", Toast.LENGTH_SHORT).show();
            }
            if (backPressCount == 2) {
                backPressCount = 0;
                finish();
            }
        }
        // Returns false both for other keys and for back presses without history, so only history
        // navigation reports the key as consumed.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each start call here is matched by an end call with the same page name in onPause, so
        // every visible period is reported as one page view.
        UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_HELP_AND_SUGGEST);
        UmengAnalyticsUtil.PageResumeAnalytics(this);
        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_help_and_suggest");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_HELP_AND_SUGGEST);
        UmengAnalyticsUtil.PagePauseAnalytics(this);
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_help_and_suggest");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and releases the bound views; the null checks in the WebView
        // callbacks rely on this.
        ButterKnife.unbind(this);
    }
}
