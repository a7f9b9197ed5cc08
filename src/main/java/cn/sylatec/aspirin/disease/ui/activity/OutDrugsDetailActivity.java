/*
 * Shows a drug's detail page as local HTML in a WebView and answers the page's bridge calls
 * natively. onCreate binds the views, reads the drug id and name from the intent, loads the page
 * and then creates JsBridgePresenter. DrugJsBridge dispatches each message by handler name. The
 * page asks for the drug id at init and requests server data through jsBridge, sometimes after a
 * login check. It also sends link jumps and tracking events back to native code. The share button
 * builds a mini-program share of the same drug, with a screenshot of the window.
 */
package cn.sylatec.aspirin.disease.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sylatec.aspirin.disease.R;
import cn.sylatec.aspirin.disease.track.DiseaseEventTracker;
import cn.sylatec.aspirin.feature.common.login.ForceLoginManager;
import cn.sylatec.aspirin.feature.common.share.ShareListener;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.dialog.ShareDialog;
import cn.sylatec.aspirin.feature.ui.widget.AspirinWebView;
import cn.sylatec.aspirin.feature.ui.widget.js.JsBridge;
import cn.sylatec.aspirin.feature.ui.widget.js.JsBridgeMessage;
import cn.sylatec.aspirin.feature.ui.widget.js.JsChromeClient;
import cn.sylatec.aspirin.jump.NativeJumpManager;
import cn.sylatec.aspirin.mvp.presenter.JsBridgePresenter;
import cn.sylatec.library.hybrid.ResourceUpdater;
import cn.sylatec.library.share.screenshot.ScreenshotCapture;
import cn.sylatec.sso.v2.util.SsoHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class OutDrugsDetailActivity extends BaseSupportActivity {

  private Toolbar toolbar;
  private AspirinWebView webView;

  private int drugId;
  /**
   * Shown as the title and used in the share text.
   */
  private String drugName;
  /**
   * Set in onCreate after initWebView; every getServerData request goes through it.
   */
  private JsBridgePresenter jsBridge;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.disease_activity_symptom_detail);
    hideProgress();
    initToolbar(toolbar);

    onCountdownFinished();
    titleBar.setLeftTitle(drugName);
    titleBar.setRightIcon(R.drawable.ic_share_black);

    initWebView();

    jsBridge = new JsBridgePresenter(context);

    DiseaseEventTracker.onEvent(this, "event_symptom_detail_view_appear");
  }

  private void hideProgress() {
    toolbar = findViewById(R.id.toolbar);
    webView = findViewById(R.id.aspirin_web_view);
  }

  private void onCountdownFinished() {
    // Without extras, drugId stays 0 and drugName stays null.
    if (getIntent().getExtras() != null) {
      drugId = getIntent().getIntExtra("id", 0);
      drugName = getIntent().getStringExtra("title");
    }
  }

  private void initWebView() {
    webView.initSettings(this);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setJsChromeClient(new JsChromeClient(context));
    webView.setWebViewClient(new WebViewClient() {
      // Returning true stops the WebView from loading the link itself; every navigation is handed
      // to NativeJumpManager instead.
      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        NativeJumpManager.openUrl(context, url);
        return true;
      }
    });
    webView.addJsBridge(new DrugJsBridge(webView));

    // The page location is resolved through ResourceUpdater rather than a fixed path.
    String htmlUrl = ResourceUpdater.getInstance().resolveResourceUrl(context, "drug_detail.html");
    webView.loadUrl(htmlUrl);
  }

  /**
   * Answers pageInit with the drug id, for example {"id": 42} for drug 42.
   */
  private void sendDrugIdToJs(JsBridgeMessage message) {
    JSONObject jsonParams = new JSONObject();
    try {
      jsonParams.put("id", drugId);
    } catch (JSONException ignored) {
    }
    // The callback is sent even if the put failed, in which case the object is empty.
    message.callback(jsonParams);
  }

  private void handleServerDataRequest(JsBridgeMessage message) {
    // Only requests carrying a need_login key go through the login check; all others are forwarded
    // at once.
    if (message.getParams().containsKey("need_login")) {
      ForceLoginManager.checkForceLoginByType(this, 7,
          new ForceLoginManager.ForceLoginCallback() {
            @Override public boolean shouldIntercept() {
              // Interception applies only when the user is not logged in.
              return !SsoHelper.isLoggedIn(context);
            }

            @Override public void onNoForceLogin() {
              forwardToJs(message);
            }

            // The dialog result and dismissal do nothing, so a request cut off there gets no
            // answer from this class.
            @Override public void onDialogResult(boolean result) {

            }

            // A login completed through this flow forwards the request just as if no login had
            // been needed.
            @Override public void onLoggedIn() {
              onNoForceLogin();
            }

            @Override public void onDismiss() {
            }
          });
    } else {
      forwardToJs(message);
    }
  }

  private void forwardToJs(JsBridgeMessage message) {
    jsBridge.handleRequest(message);
  }

  @Override public void onRightClick(View view) {
    // The share title and mini-program path are formatted from string resources with the drug name
    // and id.
    String title = getString(R.string.str_dis_share_txt, drugName);
    String path = getString(R.string.miniprogram_share_drug, Integer.valueOf(drugId));
    ShareDialog fragment =
        ShareDialog.newMiniProgramInstance(title, path, ScreenshotCapture.captureWindow(this));
    fragment.setShareApi(new ShareListener(this));
    fragment.show(getSupportFragmentManager(), "DialogShareFragment");
    DiseaseEventTracker.onEvent(this, "event_drug_lemma_share_click");
  }

  private class DrugJsBridge extends JsBridge {

    DrugJsBridge(WebView webView) {
      super(webView);
    }

    /**
     * Handler names not listed here are ignored.
     */
    @Override public void invoke(JsBridgeMessage message) {
      switch (message.getHandlerName()) {
        case "pageInit":
          sendDrugIdToJs(message);
          break;
        case "getServerData":
          handleServerDataRequest(message);
          break;
        case "urlJump":
          String url = message.getUrl();
          NativeJumpManager.openUrl(context, url);
          break;
        case "eventStatistic":
          message.trackEvent(context);
          break;
        default:
          break;
      }
    }
  }
}
