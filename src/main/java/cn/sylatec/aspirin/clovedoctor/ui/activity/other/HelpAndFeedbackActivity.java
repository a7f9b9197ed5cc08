/*
 * Shows a fixed help page in a WebView, and its toolbar action opens the feedback screen. onCreate
 * binds the views, sets the title bar texts, then configures and loads the web view. That setup
 * enables JavaScript and zoom, appends a device string to the user agent, and drives the progress
 * bar. It also routes links by scheme, passes downloads to other apps, and loads helpUrl. The back
 * key steps through web history first. Once there is none left, the counter in onKeyDown needs two
 * presses before it finishes the activity.
 */
package cn.sylatec.aspirin.clovedoctor.ui.activity.other;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.sylatec.aspirin.analytics.EventTracker;
import cn.sylatec.aspirin.clovedoctor.R;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.library.util.AppInfoProvider;
import cn.sylatec.sso.v2.util.SsoToast;

import com.alibaba.android.arouter.launcher.ARouter;

import java.net.URISyntaxException;

public class HelpAndFeedbackActivity extends BaseSupportActivity {

  private WebView webView;
  private ProgressBar progressBar;
  private Toolbar toolbar;

  private String helpUrl = "http://drugs.health-cn.example/info/2095.htm";

  /**
   * Counts back presses made while the web view has no history. It is reset to 0 on a history step
   * or on the second press.
   */
  private int backPressCount = 0;

  /**
   * Binds the view fields. onCountdownFinished depends on these fields, so this must run first.
   */
  private void hideProgress() {
    webView = findViewById(R.id.wv_help_feedback);
    progressBar = findViewById(R.id.pb_help_feedback);
    toolbar = findViewById(R.id.toolbar);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.clove_activity_help_feedback);

    hideProgress();
    setupToolbar(toolbar);
    titleBar.setLeftTitle("帮助与反馈");
    titleBar.setDisplayRight(true);
    titleBar.setRightTitle("意见反馈");
    // Runs after hideProgress because it uses webView and progressBar.
    onCountdownFinished();
  }

  /**
   * Opens the feedback route with an empty welcome text and NEED_LOGIN set to true, then logs the
   * event.
   */
  @Override public void onRightClick(View v) {
    ARouter.getInstance()
        .build("/feature/fragment/feedback")
        .withString("key_customer_welcome", "")
        .withBoolean("NEED_LOGIN", true)
        .navigation();
    EventTracker.logSimpleEvent(context, "app_p_v5_help_and_suggest", "app_e_v5_open_feedback");
  }

  private void onCountdownFinished() {
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setSupportZoom(true);
    //此方法修改js获取的UA值
    String useragent = webView.getSettings().getUserAgentString();
    String uaDevice = AppInfoProvider.getDeviceUserAgent(context);
    // The device string is appended directly, with no separator added here.
    webView.getSettings().setUserAgentString(useragent + uaDevice);
    webView.setWebChromeClient(new WebChromeClient() {

      @Override public void onProgressChanged(WebView webView, int i) {
        // Mirrors load progress, from 0 to 100, into the bar.
        if (progressBar != null) {
          progressBar.setProgress(i);
        }
      }
    });

    webView.setWebViewClient(new android.webkit.WebViewClient() {

      // Shows the error description in a toast.
      @Override public void onReceivedError(WebView view, int errorCode, String description,
          String failingUrl) {
        Toast.makeText(HelpAndFeedbackActivity.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
      }

      @Override public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        if (progressBar != null) {
          // Hides the bar after a page finishes. Nothing here makes it visible again.
          progressBar.setVisibility(View.GONE);
        }
      }

      @TargetApi(Build.VERSION_CODES.M) @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Forwards the request URL as a string, so both overloads share one set of routing rules.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
      }

      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // URLs starting with "health-" go to an ACTION_VIEW intent. If no app takes it, a toast is
        // shown, and the method returns true either way.
        if (url.startsWith("health-")) {
          try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
          } catch (Exception e) {
            SsoToast.show(view.getContext(), "没有找到对应的应用");
          }
          return true;
        } else if (url.startsWith("mailto:") || url.startsWith("tel:")) {
          try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            return true;
          } catch (Exception e) {
            SsoToast.show(view.getContext(), "没有找到对应的应用");
          }
        } else if (url.startsWith("intent:")) {
          try {
            Context context = view.getContext();
            // Parses an intent: URL. Adding BROWSABLE and clearing the component and selector
            // means only activities matched by action, data and category can receive it.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            if (intent != null) {
              intent.addCategory(Intent.CATEGORY_BROWSABLE);
              intent.setComponent(null);
              intent.setSelector(null);
              view.stopLoading();
              PackageManager packageManager = context.getPackageManager();
              ResolveInfo info =
                  packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
              // Starts the activity only when resolveActivity finds a default match. Otherwise it
              // loads the browser_fallback_url extra in this view.
              if (info != null) {
                context.startActivity(intent);
              } else {
                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                view.loadUrl(fallbackUrl);
              }
            }
          } catch (URISyntaxException e) {
          }
        } else {
          // Any other URL loads in this web view. Together with the returns above, every call ends
          // in true.
          view.loadUrl(url);
        }
        return true;
      }
    });
    //下载监听器
    webView.setDownloadListener((url, userAgent, contentDisposition, mimetype,
        contentLength) -> {
      // Passes a download URL to an ACTION_VIEW intent only when some activity resolves it.
      // Otherwise nothing happens.
      try {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(getPackageManager()) != null) {
          startActivityForResult(intent, 0);
        }
      } catch (ActivityNotFoundException e) {
        Toast.makeText(context, "下载出错", Toast.LENGTH_LONG).show();
      }
    });
    //加载需要显示的网页
    webView.loadUrl(helpUrl);
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // With no history, the first back press shows a toast and the second resets the counter and
    // finishes, so the trace is 0, 1, 2 then 0. Both presses return false.
    if (!webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
      backPressCount++;
      if (backPressCount == 1) {
        Toast.makeText(context, "再次点击退出当前页面", Toast.LENGTH_SHORT).show();
      }
      if (backPressCount == 2) {
        backPressCount = 0;
        finish();
      }
      return false;
    }
    // With history, back goes one page back, resets the counter and consumes the event. Every
    // other key returns false.
    if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
      backPressCount = 0;
      webView.goBack();
      return true;
    }

    return false;
  }
}
