/*
 * Shows one symptom's detail page as a bundled HTML page in a web view, with a share button in the
 * title bar. onCreate reads the symptom id and title from the launching intent, sets up the title
 * bar and web view, and only then creates the JsBridgePresenter. The web view's bridge handler
 * routes page requests back into this activity. pageInit gets the id back, and getServerData
 * passes through an optional login check before reaching the presenter. Link clicks and urlJump
 * requests go to NativeJumpManager instead of loading in the web view.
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

/**
 * 症状详情.
 */
public class SymptomDetailActivity extends BaseSupportActivity {

    private Toolbar toolbar;
    private AspirinWebView webView;

    /**
     * Stays 0 when the intent has no extras or no "id" extra. It is sent to the page on pageInit
     * and used in the share path; title can likewise stay null.
     */
    private int symptomId;
    private String title;
    private JsBridgePresenter presenter;

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        webView = findViewById(R.id.aspirin_web_view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disease_activity_symptom_detail);
        bindViews();
        initToolbar(toolbar);

        // Must run before setLeftTitle and initWebView, because both the title and the id sent to
        // the page come from these extras.
        processExtraData();

        titleBar.setLeftTitle(title);
        titleBar.setRightIcon(R.drawable.ic_share_black);

        initWebView();

        presenter = new JsBridgePresenter(context);

        DiseaseEventTracker.onEvent(this, "event_symptom_detail_view_appear");
    }

    private void processExtraData() {
        // The extras check only skips reading; without extras the fields keep their defaults (0
        // and null) rather than failing.
        if (getIntent().getExtras() != null) {
            symptomId = getIntent().getIntExtra("id", 0);
            title = getIntent().getStringExtra("title");
        }
    }

    private void initWebView() {
        webView.initSettings(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setJsChromeClient(new JsChromeClient(context));
        // shouldOverrideUrlLoading returns true, so the web view never navigates by itself; every
        // link the page follows is handed to NativeJumpManager.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                NativeJumpManager.openUrl(context, url);
                return true;
            }
        });
        webView.addJsBridge(new SymptomJsHandler(webView));
        // The page is resolved by file name through ResourceUpdater, so the URL it loads is
        // whatever that updater maps "symptom_detail.html" to.
        webView.loadUrl(ResourceUpdater.getInstance().resolveResourceUrl(context, "symptom_detail.html"));
    }

    /**
     * Replies to pageInit with a JSON object such as {"id": 12}. A JSONException from put is
     * swallowed, so the callback still fires, with an empty object in that case.
     */
    private void sendPageInitData(JsBridgeMessage message) {
        JSONObject responseData = new JSONObject();
        try {
            responseData.put("id", symptomId);
        } catch (JSONException ignored) {
        }
        message.callback(responseData);
    }

    private void handleServerDataRequest(JsBridgeMessage message) {
        // Only the presence of the "need_login" key matters here; its value is not read.
        if (message.getParams().containsKey("need_login")) {
            ForceLoginManager.checkForceLoginByType(this, 7, new ForceLoginManager.ForceLoginCallback() {
                @Override
                public void onNoForceLogin() {
                    // The request reaches the presenter only from this callback or the else
                    // branch; onDismiss and onDialogResult make no request.
                    requestServerData(message);
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public boolean shouldIntercept() {
                    // Returns true when the user is not logged in, which lets the login manager
                    // step in before the request is made.
                    return !SsoHelper.isLoggedIn(context);
                }

                @Override
                public void onLoggedIn() {
                    // After a successful login, the same path as the no-login case runs, so the
                    // original bridge message is still answered.
                    onNoForceLogin();
                }

                @Override
                public void onDialogResult(boolean apply) {

                }
            });
        } else {
            requestServerData(message);
        }
    }

    private void requestServerData(JsBridgeMessage message) {
        presenter.handleRequest(message);
    }

    @Override
    public void onRightClick(View v) {
        // Builds a mini-program share from the title, a path formatted with symptomId, and a
        // screenshot of the window as it looks at click time.
        ShareDialog shareDialog = ShareDialog.newMiniProgramInstance(
                getString(R.string.str_dis_share_txt, title),
                getString(R.string.miniprogram_share_symptom, symptomId),
                ScreenshotCapture.captureWindow(this));
        shareDialog.setShareApi(new ShareListener(this));
        shareDialog.show(getSupportFragmentManager(), "DialogShareFragment");

        DiseaseEventTracker.onEvent(this, "event_symptom_share_click");
    }

    private class SymptomJsHandler extends JsBridge {

        SymptomJsHandler(WebView webView) {
            super(webView);
        }

        @Override
        public void invoke(JsBridgeMessage message) {
            // Handler names not listed here fall through the switch with no reply and no effect.
            switch (message.getHandlerName()) {
                case "pageInit":
                    sendPageInitData(message);
                    break;
                case "getServerData":
                    handleServerDataRequest(message);
                    break;
                case "urlJump":
                    String url = message.getUrl();
                    NativeJumpManager.openUrl(context, url);
                    break;
                case "eventStatistic":
                    // The message itself reports the statistic, using this activity's context.
                    message.trackEvent(context);
                    break;
            }
        }
    }
}
