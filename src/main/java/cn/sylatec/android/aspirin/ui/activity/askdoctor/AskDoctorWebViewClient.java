package cn.sylatec.android.aspirin.ui.activity.askdoctor;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the ask-doctor page in its web view and asks for the doctor's new messages once the
 * page has loaded.
 */
class AskDoctorWebViewClient extends WebViewClient {

    private final NewAskDoctorActivity activity;

    AskDoctorWebViewClient(NewAskDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.requestNewMessages();
    }
}
