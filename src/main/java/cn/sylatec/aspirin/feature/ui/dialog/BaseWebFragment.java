/*
 * Base for screens that host an AspirinWebView: initWebView optionally copies the stored cookie
 * string for url into the WebView cookie store, configures settings and clients, and then calls
 * the subclass's onWebViewReady, which is the point to load content. webView, context and url must
 * be set before initWebView runs.
 */
package cn.sylatec.aspirin.feature.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.ui.widget.AspirinWebView;
import cn.sylatec.aspirin.feature.ui.widget.js.JsChromeClient;
import cn.sylatec.aspirin.jump.NativeJumpManager;

public abstract class BaseWebFragment extends BaseToolbarFragment {
  protected String url;
  protected AspirinWebView webView;
  protected ContentLoadingProgressBar progressBar;

  protected void initWebView(boolean isSetCookie) {
    if (isSetCookie) {
      syncCookies();
    }

    webView.initSettings(context);
    WebSettings settings = webView.getSettings();
    settings.setDomStorageEnabled(true);

    JsChromeClient jsChromeClient = new JsChromeClient(context);
    if (progressBar != null) {
      jsChromeClient.setProgressListener((webView, newProgress) -> {
        progressBar.setProgress(newProgress);
        // From 95 on, for example at 96, the bar is hidden without waiting for 100.
        if (newProgress >= 95) {
          progressBar.hide();
        }
      });
    }
    webView.setJsChromeClient(jsChromeClient);
    if (Build.VERSION.SDK_INT >= 21) {
      webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    webView.setWebViewClient(new WebViewClient() {
      @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
      }

      @Override public void onPageFinished(WebView view, String url) {
      }

      @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any certificate error cancels the load, so such pages never show.
        handler.cancel();
      }

      // Every navigation inside the page goes to NativeJumpManager; returning true keeps the
      // WebView from loading the URL itself.
      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        NativeJumpManager.openUrl(context, url);
        return true;
      }
    });
    onWebViewReady();
  }

  protected abstract void onWebViewReady();

  /**
   * 设置cookies
   */
  protected void syncCookies() {
    String cookie = AppPreferences.getCookie(context);
    setCookies(context, url, cookie);
  }

  @SuppressWarnings({ "deprecation", "unchecked" })
  public void setCookies(Context context, String url, String cookies) {
    // Older platforms need CookieSyncManager created before cookies are set and synced afterwards;
    // newer ones write the store out with flush.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      CookieSyncManager.createInstance(context);
    }
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.setAcceptCookie(true);
    // Each ';'-separated piece is set on its own, so "a=1; b=2" becomes the calls "a=1" and "
    // b=2", keeping the leading space.
    String[] cookieArray = cookies.split(";");
    for (String szCookie : cookieArray) {
      cookieManager.setCookie(url, szCookie);
    }
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      CookieSyncManager.getInstance().sync();
    } else {
      CookieManager.getInstance().flush();
    }
  }
}
