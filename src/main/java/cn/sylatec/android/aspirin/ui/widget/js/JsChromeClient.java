package cn.sylatec.android.aspirin.ui.widget.js;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of the JS bridge web views: reports the page's load progress to an optional
 * listener, and confirms page alerts so a script never blocks on them.
 */
public class JsChromeClient extends WebChromeClient {

    public interface OnLoadProgressListener {
        void onProgressChanged(WebView webView, int newProgress);
    }

    private OnLoadProgressListener onLoadProgressListener;

    public void setOnLoadProgressListener(OnLoadProgressListener listener) {
        onLoadProgressListener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (onLoadProgressListener != null) {
            onLoadProgressListener.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        result.confirm();
        return true;
    }
}
