/*
 * Shows one health bag's detail in a WebView page whose URL ResourceUpdater resolves for
 * "faq_detail.html", and answers that page's bridge calls. onCreate reads the "id" extra. A
 * positive id sets up the web view; otherwise a failure toast shows and nothing is loaded. The
 * page gets the id through "pageInit" and asks for data through "getServerData", which may require
 * login first and then goes to JsBridgePresenter. It sends analytics through "eventStatistic".
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.healthbag;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.stat.PatientInfoEvents;
import cn.sylatec.aspirin.feature.common.login.LoginHelper;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.widget.AspirinWebView;
import cn.sylatec.aspirin.feature.ui.widget.js.JsBridge;
import cn.sylatec.aspirin.feature.ui.widget.js.JsBridgeMessage;
import cn.sylatec.aspirin.feature.ui.widget.js.JsChromeClient;
import cn.sylatec.aspirin.mvp.presenter.JsBridgePresenter;
import cn.sylatec.aspirin.jump.NativeJumpManager;
import cn.sylatec.library.hybrid.ResourceUpdater;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康包详情
 *
 */

public class HealthBagDetailActivity extends BaseSupportActivity {

  private Toolbar toolbar;
  private AspirinWebView webView;
  private JsBridgePresenter jsBridgePresenter;

  private int healthBagId;

  private void bindViews() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    webView = (AspirinWebView) findViewById(R.id.wv_health_bag_detail);
  }

  private void setupTitle() {
    titleBar.setLeftTitle(context.getString(R.string.health_bag_detail_title));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ask_activity_health_bag_detail);
    bindViews();
    readIntent();
    initToolbar(toolbar);
    setupTitle();
    jsBridgePresenter = new JsBridgePresenter(context);

    // An id of 0 also covers a missing extra, because readIntent falls back to 0.
    if (healthBagId > 0) {
      setupWebView();
    } else {
      showToastMessage("页面加载失败");
    }
    // The analytics event is sent whether or not the page loads.
    PatientInfoEvents.onEvent(this, "event_faq_detail");
  }

  private void readIntent() {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      // An intent without extras leaves healthBagId at its default of 0.
      healthBagId = getIntent().getIntExtra("id", 0);
    }
  }

  private void setupWebView() {
    webView.initSettings(this);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setJsChromeClient(new JsChromeClient(context));
    webView.setWebViewClient(new WebViewClient() {
      // Every navigation the page tries is handed to NativeJumpManager; returning true stops the
      // WebView from loading it itself.
      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        NativeJumpManager.openUrl(context, url);
        return true;
      }
    });
    webView.getSettings().setDomStorageEnabled(true);
    webView.addJsBridge(new JsBridgeHandler(webView));
    webView.loadUrl(ResourceUpdater.getInstance().resolveResourceUrl(context, "faq_detail.html"));
  }

  private void requestServerData(final JsBridgeMessage message) {
    // The mere presence of the "need_login" key is enough, whatever its value. The request is
    // dispatched only from onSuccess, so a cancelled or failed login drops it.
    if (message.getParams().containsKey("need_login")) {
      LoginHelper.showLogin(this, "", new LoginHelper.LoginCallback() {
        @Override public void onResult(boolean isSuccess) {

        }

        @Override public void onSuccess() {
          dispatchRequest(message);
        }
      });
    } else {
      dispatchRequest(message);
    }
  }

  private void dispatchRequest(JsBridgeMessage message) {
    jsBridgePresenter.handleRequest(message);
  }

  private void replyPageInit(JsBridgeMessage message) {
    JSONObject jsonObject = new JSONObject();
    // If put fails, the page still gets a callback, with an empty object.
    try {
      jsonObject.put("id", healthBagId);
    } catch (JSONException e) {
    }
    message.callback(jsonObject);
  }

  private class JsBridgeHandler extends JsBridge {

    JsBridgeHandler(WebView view) {
      super(view);
    }

    @Override public void invoke(JsBridgeMessage message) {
      // Handler names other than these three are ignored and get no callback.
      switch (message.getHandlerName()) {
        case "pageInit":
          replyPageInit(message);
          break;

        case "getServerData":
          requestServerData(message);
          break;

        case "eventStatistic":
          message.trackEvent(context);
          break;
      }
    }
  }
}
