/*
 * Hosts a WebView page whose URL and page type come from the launching intent. Page type 1 first
 * runs a login gate and an account-stat request, shows a share button unless the query says
 * otherwise, and carries the launch URL's source parameter onto links it hands off. Other types
 * load the page at once. Before loading, stored cookies are pushed into the WebView cookie store.
 * Link clicks that match known hosts go to native screens through JumpManager; the rest load in
 * place. JavaScript bridge calls are served only while the current page's host matches the launch
 * URL's host, which onPageStarted tracks in a shared flag.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.ShareParamsBean;
import cn.sylatec.android.aspirin.bean.v6.UserAccountStatDetail;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.constants.EnvConstants;
import cn.sylatec.android.aspirin.common.forcelogin.ForceLoginUtil;
import cn.sylatec.android.aspirin.common.manager.JumpManager;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.StringUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.model.api.ApiImpl;
import cn.sylatec.android.aspirin.model.api.BaseApi;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.presenter.v6.UserPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.event.ReactUpdateEvent;
import cn.sylatec.android.aspirin.ui.fragment.DialogShareFragment;
import cn.sylatec.android.aspirin.ui.fragment.SSOLinkWechatLoginFragment;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;
import cn.sylatec.android.aspirin.ui.widget.js.JsCallback;
import cn.sylatec.android.aspirin.ui.widget.js.JsChromeClient;
import cn.sylatec.android.aspirin.ui.widget.js.WebAppInterface;
import cn.sylatec.android.aspirin.ui.widget.webview.AspirinWebView;
import cn.sylatec.library.share.Platform;
import cn.sylatec.library.share.api.DxyShareListener;

import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class CommonWebViewActivity extends BaseActivity {

    /**
     * Used as the tag for the API instance and for the share dialog fragment.
     */
    private static final String TAG = CommonWebViewActivity.class.getSimpleName();

    Toolbar mToolbar;

    AspirinWebView mWebView;

    ContentLoadingProgressBar mContentLoadingProgressBar;


    private BaseApi mBaseApi;
    private String mUrl;
    /**
     * Zero when started through the two-argument start. A value of 1 turns on the login gate, the
     * share icon and source propagation in processJumpUrl.
     */
    private int mPageType;
    /**
     * Set true only after the WebView's onPause has been invoked, so onResume resumes the WebView
     * only when a matching pause happened.
     */
    private boolean isOnPause;
    /**
     * Holds "source=<value>" taken from the launch URL, and is set only for page type 1. While it
     * is null or empty, processJumpUrl appends nothing.
     */
    private String URL_SOURCE;
    /**
     * Written in onPageStarted and read in the bridge's invoke; volatile so the latest value is
     * seen by whichever thread calls invoke. It starts true, so calls made before the first page
     * start are served.
     */
    private volatile boolean mBridgeAllowed = true;

    /**
     * Must run after setContentView, or every lookup returns null.
     */
    void bindViewId() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mWebView = (AspirinWebView) findViewById(R.id.wv_common);
        mContentLoadingProgressBar = (ContentLoadingProgressBar) findViewById(R.id.load_progressbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_view);
        bindViewId();
        mBaseApi = ApiImpl.getInstance(mContext, TAG);
        initToolBar(mToolbar);
        mToolbarView.setLeftTitle(getString(R.string.back));
        mToolbarView.setDisplayRight(false);
        // Matches the 0–100 scale of the progress values the chrome client reports.
        mContentLoadingProgressBar.setMax(100);
        // Fills mUrl and mPageType, which the checks below depend on.
        initIntentExtra();
        mWebView.init(mContext);
        // With no URL, the toolbar is set up but no page, client or bridge is installed.
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        if (mPageType == 1) {
            // The share icon appears unless the query parameter type is exactly "2". For example,
            // "...?type=2" hides it, while "...?type=1" or no type shows it.
            String type = Uri.parse(mUrl).getQueryParameter("type");
            if (TextUtils.isEmpty(type) || !type.equals("2")) {
                mToolbarView.setDisplayRight(true);
                mToolbarView.setRightIcon(R.mipmap.share_icon);
            } else {
                mToolbarView.setDisplayRight(false);
            }

            if (mUrl.contains("?source=") || mUrl.contains("&source=")) {
                String sourceId = StringUtil.getQueryString(mUrl, "source");
                URL_SOURCE = "source=" + sourceId;
            }

            // If login fails or is cancelled, the activity closes. On success the account stats
            // are fetched, and every outcome below, including success, failure, a toast message,
            // or a link success or failure, ends in initWebView, so the page loads whatever the
            // stat result is.
            ForceLoginUtil.ForceLogin(CommonWebViewActivity.this, "", new ForceLoginUtil.LoginCallbackListener() {
                @Override
                public void loginSuccess() {
                    // Moves the WebView work onto the UI thread, which WebView requires, because
                    // the login callback's thread is not fixed here.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            UserPresenter presenter = new UserPresenter(mContext);

                            presenter.getUserAccountStat(new CommonView<UserAccountStatDetail>() {
                                @Override
                                public void showSuccessData(UserAccountStatDetail data) {
                                    initWebView();
                                }

                                @Override
                                public void showFail(String errorMsg) {
                                    initWebView();

                                }

                                @Override
                                public void showToastMessage(String msg) {
                                    initWebView();
                                }
                            }, new SSOLinkWechatLoginFragment.LinkCallback() {
                                @Override
                                public void linkSuccess(DialogFragment dialogFragment) {
                                    initWebView();
                                }

                                @Override
                                public void linkFail(DialogFragment dialogFragment) {
                                    initWebView();
                                }
                            });
                        }
                    });
                }

                @Override
                public void loginFail(boolean cancel) {
                    finish();
                }
            });
        } else {
            // Page types other than 1 skip the login gate and load at once.
            initWebView();
        }
    }

    /**
     * Applies the cookie string stored in AppConfig to the launch URL's domain.
     */
    private void syncCookie() {
        String cookie = AppConfig.getCookie(mContext);
        syncCookie(mContext, mUrl, cookie);
    }

    private void initWebView() {
        // Cookies are written before loadUrl so that the first request already carries them.
        syncCookie();
        mWebView.loadUrl(mUrl);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        JsChromeClient jsChromeClient = new JsChromeClient();

        jsChromeClient.setOnLoadProgressListener(new JsChromeClient.OnLoadProgressListener() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                mContentLoadingProgressBar.setProgress(newProgress);
                // Hides the bar once progress reaches 95, not 100. For example, a report of 96
                // hides it, while 94 only moves it forward.
                if (newProgress >= 95) {
                    mContentLoadingProgressBar.hide();
                }
            }
        });
        mWebView.setJsChromeClient(jsChromeClient);
        mWebView.addWebAppInterface(new AppInterface(mWebView));
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above the default blocks mixed content; compatibility mode lets some
            // insecure subresources load on secure pages.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recomputed on every navigation. For example, if the launch host is a.example and
                // the page moves to b.example, bridge calls are ignored until a same-host page
                // starts again.
                mBridgeAllowed = isSameHost(url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler makes a page with a certificate error fail to load
                // instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // True means the link was handed to a native screen and the WebView must not
                // follow it. False means it is loaded here, and false is returned.
                boolean override = processJumpUrl(url);
                if (!override) {
                    if (mWebView != null) {
                        mWebView.loadUrl(url);
                    }
                    override = false;
                }
                return override;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // When the launch page is the doctor album with an activity_id, finishing on a
                // user page that has activity_id and volunteer hands that URL to processJumpUrl
                // and closes this screen. isFastDoubleClick keeps rapid repeats from jumping
                // twice.
                if (mUrl.contains("ama/index#/explore/album/doctor") && mUrl.contains("activity_id")) {
                    if (url.contains("ama/index#/find/user/") && url.contains("activity_id") && url.contains("volunteer")) {
                        if (!BaseActivity.isFastDoubleClick()) {
                            processJumpUrl(url);
                            finish();
                        }
                    } else {
                        super.onPageFinished(view, url);
                    }
                } else {
                    super.onPageFinished(view, url);
                }
                // The WebView is made visible after each page finish, whichever branch ran above.
                if (mWebView != null) {
                    mWebView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Branches in order. URLs containing the ask API base go to the feed bundle under "jump_url".
     * URLs matching the listed content hosts go to the aspirin bundle. Anything else returns false
     * and is left to the WebView. A URL that matches both takes the first branch.
     */
    public boolean processJumpUrl(String url) {
        boolean override = true;
        String tempUrl = EnvConstants.getAskBaseApiUrl();
        if (url.contains(tempUrl)) {
            if (mPageType == 1) {
                // For page type 1 with URL_SOURCE "source=abc", ".../q/1" becomes
                // ".../q/1?source=abc" and ".../q?id=2" becomes ".../q?id=2&source=abc". A URL
                // that already contains "source=" is left as it is.
                if (!url.contains("source=")) {
                    if (!TextUtils.isEmpty(URL_SOURCE)) {
                        if (url.contains("?")) {
                            url = url + "&" + URL_SOURCE;
                        } else {
                            url = url + "?" + URL_SOURCE;
                        }
                    }
                }
            }
            Bundle b = JumpManager.getFeedBundle();
            b.putString("jump_url", url);
            JumpManager.jump(mContext, b);
        } else if (url.contains("http://medinfo.example") || url.contains("https://medinfo.example")
                || url.contains("http://medinfo-cn.example") || url.contains("https://medinfo-cn.example")
                || url.contains("drugs.medinfo.example") || url.contains("app.medinfo-cn.example")) {
            // The same source-appending rule as the first branch, applied before building the
            // aspirin bundle.
            if (mPageType == 1) {
                if (!url.contains("source=")) {
                    if (!TextUtils.isEmpty(URL_SOURCE)) {
                        if (url.contains("?")) {
                            url = url + "&" + URL_SOURCE;
                        } else {
                            url = url + "?" + URL_SOURCE;
                        }
                    }
                }
            }
            JumpManager.jump(mContext, JumpManager.getAspirinBundle(url));
        } else {
            override = false;
        }
        return override;
    }

    private boolean isSameHost(String url) {
        String host = Uri.parse(mUrl).getHost();
        String other = url == null ? null : Uri.parse(url).getHost();
        return host == null ? url != null && other == null : host.equalsIgnoreCase(other);
    }

    /**
     * The bridge object the page's JavaScript calls. Each request is dispatched by the method name
     * carried in the JsCallback.
     */
    public class AppInterface extends WebAppInterface {

        public AppInterface(WebView mobileWebview) {
            super(mobileWebview);
        }

        @Override
        public void invoke(JsCallback jsCallback) {
            // Calls from a page whose host differs from the launch host are dropped without any
            // reply.
            if (!mBridgeAllowed) {
                return;
            }
            Logger.e(jsCallback.getMethod());
            // Method names not listed below leave the key at -1, so neither switch case runs and
            // the call is ignored.
            int key = -1;
            switch (jsCallback.getMethod()) {
                case "getServerData":
                    key = 0;
                    break;
                case "personalHealthInfo":
                    key = 1;
                    break;
                case "closeWebviewAndReloadView":
                    key = 2;
                    break;
            }
            switch (key) {
                case 0:
                    // getServerData and personalHealthInfo both go through the same request relay.
                    requestData(jsCallback);
                    break;
                case 1:
                    requestData(jsCallback);
                    break;
                case 2:
                    // The update event is posted before finish so that subscribers can reload
                    // while this screen closes.
                    EventBus.getDefault().post(new ReactUpdateEvent());
                    finish();
                    break;
            }
        }
    }

    /**
     * Forwards the method type, URL and params supplied by the page to mBaseApi. On success the
     * wrapped JSON response is returned. On failure a wrapped empty string is returned, so the
     * page receives a callback in both cases.
     */
    private void requestData(JsCallback jsCallback) {
        mBaseApi.loadRequest(new ResponseListener<JSONObject>() {
            @Override
            public void success(JSONObject response) {
                Logger.json(response.toString());
                jsCallback.callback(jsCallback.getServerDataResponse(response));
            }

            @Override
            public void fail(String reason) {
                jsCallback.callback(jsCallback.getServerDataResponse(""));
            }
        }, jsCallback.getMethodType(), jsCallback.getUrl(), jsCallback.getParams());
    }

    private void initIntentExtra() {
        // Without extras, mUrl stays null and mPageType stays 0.
        if (getIntent().getExtras() != null) {
            mUrl = getIntent().getStringExtra("web_url");
            mPageType = getIntent().getIntExtra("page_type", 0);
        }
    }

    public static void start(Context context, String url) {
        // Starts with page type 0, which skips the login gate and the share button.
        start(context, url, 0);
    }

    public static void start(Context context, String url, int pageType) {
        Intent starter = new Intent(context, CommonWebViewActivity.class);
        starter.putExtra("web_url", url);
        starter.putExtra("page_type", pageType);
        context.startActivity(starter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // Back first walks the WebView history. With no history left, it closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                ret = true;
            } else {
                finish();
                ret = super.onKeyDown(keyCode, event);
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides and destroys the WebView and then clears the field, so the null checks in the
        // callbacks and lifecycle methods skip it. Any exception here is swallowed.
        try {
            if (null != mWebView) {

                mWebView.getSettings().setBuiltInZoomControls(true);
                mWebView.setVisibility(View.GONE);
                ViewConfiguration.getZoomControlsTimeout();
                mWebView.destroy();
                mWebView = null;
            }
            isOnPause = false;
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page analytics run only for reference pages. The start here is paired with the end in
        // onPause.
        if (mUrl.contains("/reference.html")) {

            UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_ARTICLE_REFERENCE);
            UmengAnalyticsUtil.PageResumeAnalytics(this);

            DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_article_reference");
        }
        try {
            // Calls the WebView's onResume by name through reflection, and only after a recorded
            // pause. Any failure is printed and the flag is left set.
            if (isOnPause) {
                if (mWebView != null) {
                    Class<?> webViewToResume = mWebView.getClass();
                    Method method = webViewToResume.getMethod("onResume");
                    method.invoke(mWebView);
                }
                isOnPause = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Ends the analytics page session that onResume started for reference pages.
        if (mUrl.contains("/reference.html")) {
            UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_ARTICLE_REFERENCE);
            UmengAnalyticsUtil.PagePauseAnalytics(this);
            DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_article_reference");
        }
        try {
            // isOnPause becomes true only if the reflective onPause call succeeded. A thrown
            // exception leaves it false.
            if (mWebView != null) {
                Class<?> webViewToPause = mWebView.getClass();
                Method method = webViewToPause.getMethod("onPause");
                method.invoke(mWebView);
                isOnPause = true;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onRightClick(View v) {
        String mImgURL;
        String mDialogUrl = mUrl;

        // Shares the launch URL with fixed title and description strings. The current time is
        // appended to the image URL as t, so it differs on each click.
        mImgURL = "https://assets.medcdn.example/gitrepo/ask-seo/image/logo.jpg?t=" + System.currentTimeMillis();
        ShareParamsBean mParams = new ShareParamsBean(3);
        mParams.setTitle(getString(R.string.share_doctor_detail_volunteer_title));
        mParams.setUrl(mDialogUrl);
        mParams.setImageUrl(mImgURL);
        mParams.setText(getString(R.string.share_doctor_detail_volunteer_des));
        DialogShareFragment dialog = DialogShareFragment.getInstance(mParams);
        dialog.setSinaWBShareType(3);
        dialog.setDXYListener(shareListener);
        dialog.show(getFragmentManager(), TAG);
    }

    /**
     * A success toast is shown for the five social platforms, and a copy toast for COPYURL. Other
     * platforms show nothing, every error shows the failure toast, and a cancel does nothing.
     */
    protected DxyShareListener shareListener = new DxyShareListener() {
        @Override
        public void onComplete(Platform platform) {
            switch (platform) {
                case SINAWEIBO:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case WECHAT:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case WECHATMOMENT:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case QZONE:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case QQ:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case COPYURL:
                    showToastMessage(getString(R.string.copy_success));
                    break;
                default:
            }
        }

        @Override
        public void onError(Platform platform, cn.sylatec.library.share.entity.Error error) {
            showToastMessage(getString(R.string.msg_share_fail));
        }

        @Override
        public void onCancel(Platform platform) {

        }
    };

    /**
     * 同步本地Cookie
     *
     * @param context 需要WebView同步Cookie时调用的方法所在的类的上下文类型，这里不是webview用到的上下文类型
     * @param webUrl  访问站点的URl
     * @param value   需要同步的Cookie字段
     */
    public void syncCookie(Context context, String webUrl, String value) {
        // Below API 21 the sync manager must exist before cookies are set and synced. From API 21,
        // flush writes them to storage.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(context);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Each piece is set as its own cookie, without trimming. For example, "a=1; b=2" sets
        // "a=1" and " b=2".
        String[] cookies = value.split(";");
        for (int i = 0; i < cookies.length; i++) {
            cookieManager.setCookie(webUrl, cookies[i]);
        }

        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
    }

}
