/*
 * Shows one article in a hybrid web page and answers the page's JS bridge requests natively. The
 * page asks for the article id on pageInit, and can also ask for confirm dialogs, event logging,
 * shares, and server calls. Server calls go through JsBridgePresenter, some of them only after
 * login. When the single-article response comes back, handleArticleResponse stores the title and
 * cover URL that the share paths read, and decides from the article's channel statuses whether to
 * run a forced-login check. ArticleCommentCountPresenter loads the comment count shown as a badge,
 * and each successful share is reported back through the same presenter.
 */
package cn.sylatec.aspirin.article.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.aspirin.AppEnvironment;
import cn.sylatec.aspirin.analytics.EventTracker;
import cn.sylatec.aspirin.article.R;
import cn.sylatec.aspirin.article.base.ArticleBaseAdapter;
import cn.sylatec.aspirin.article.presenter.impl.ArticleCommentCountPresenter;
import cn.sylatec.aspirin.article.ui.callback.ArticleLikeView;
import cn.sylatec.aspirin.bean.ArticleSingleBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.feature.common.login.ForceLoginManager;
import cn.sylatec.aspirin.feature.common.login.LoginHelper;
import cn.sylatec.aspirin.feature.common.share.ShareListener;
import cn.sylatec.aspirin.feature.common.favorites.FavoritesViewFactory;
import cn.sylatec.aspirin.feature.common.glide.BadgeUtil;
import cn.sylatec.aspirin.feature.common.glide.DialogUtils;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.base2.JsResponseCallback;
import cn.sylatec.aspirin.feature.ui.dialog.AskDialogFragment;
import cn.sylatec.aspirin.feature.ui.dialog.ShareDialog2;
import cn.sylatec.aspirin.feature.ui.widget.AspirinWebView;
import cn.sylatec.aspirin.feature.ui.widget.js.JsBridge;
import cn.sylatec.aspirin.feature.ui.widget.js.JsBridgeMessage;
import cn.sylatec.aspirin.feature.ui.widget.js.JsChromeClient;
import cn.sylatec.aspirin.jump.NativeJumpManager;
import cn.sylatec.aspirin.mvp.presenter.JsBridgePresenter;
import cn.sylatec.aspirin.util.InviteManager;
import cn.sylatec.library.hybrid.ResourceUpdater;
import cn.sylatec.library.share.ShareChannel;
import cn.sylatec.library.share.ShareManager;
import cn.sylatec.library.share.screenshot.ScreenshotCapture;
import cn.sylatec.sso.v2.util.SsoHelper;

import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章详情页
 */
public class ArticleDetailActivity extends BaseSupportActivity implements ArticleLikeView {

    private Toolbar toolbar;
    private AspirinWebView webView;
    private TextView commentNum;


    /**
     * Read from the "articleId" extra and 0 when there are no extras. It feeds the pageInit reply,
     * the favorites view, the comment count request, share URLs and share reports.
     */
    private int articleId;
    /**
     * 文章标题
     */
    private String title;
    /**
     * Like title, this is set only by handleArticleResponse. Until then it is null, so both share
     * paths use the fixed default icon instead.
     */
    private String coverUrl;
    private ImageView bottomBg;

    private ArticleCommentCountPresenter presenter;
    private JsBridgePresenter jsBridge;

    /**
     * Shared by handleShareRequest and showShareDialog. After the base handling, each channel is
     * mapped to the code passed to submitComment: Weibo 1, WeChat friend 2, Moments 3, QZone 4, QQ
     * 5. Copy-link only logs its event, and any other channel does nothing beyond super.
     */
    private ShareListener shareListener = new ShareListener(this) {
        @Override
        public void onShareSuccess(ShareChannel channel) {
            super.onShareSuccess(channel);
            switch (channel) {
                case SINAWEIBO:
                    presenter.submitComment(articleId, title, 1);
                    ArticleBaseAdapter.onEvent(context, "event_article_recommend_bottom_share_click", "微博");
                    break;
                case WECHAT:
                    presenter.submitComment(articleId, title, 2);
                    ArticleBaseAdapter.onEvent(context, "event_article_recommend_bottom_share_click", "微信好友");
                    break;
                case WECHATMOMENT:
                    presenter.submitComment(articleId, title, 3);
                    ArticleBaseAdapter.onEvent(context, "event_article_recommend_bottom_share_click", "朋友圈");
                    break;
                case QZONE:
                    presenter.submitComment(articleId, title, 4);
                    ArticleBaseAdapter.onEvent(context, "event_article_recommend_bottom_share_click", "QQ空间");
                    break;
                case QQ:
                    presenter.submitComment(articleId, title, 5);
                    ArticleBaseAdapter.onEvent(context, "event_article_recommend_bottom_share_click", "QQ好友");
                    break;
                case COPYURL:
                    ArticleBaseAdapter.onEvent(context, "event_article_recommend_bottom_share_click", "复制链接");
                    break;
            }
        }

        // Only logs the cancel event; the base implementation is not called here.
        @Override
        public void onShareCancel(ShareChannel channel) {
            ArticleBaseAdapter.onEvent(context, "event_article_recommend_bottom_share_cancel_click");
        }


    };

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        webView = (AspirinWebView) findViewById(R.id.wv_article_detail);
        commentNum = (TextView) findViewById(R.id.comment_num);
        bottomBg = (ImageView) findViewById(R.id.iv_bottom_bg);
    }

    /**
     * readIntentExtras must run before FavoritesViewFactory.create and loadCommentCount because
     * both take articleId. initViews must run before initListeners and setupToolbar, which use the
     * fields it fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_activity_article_detail);
        initViews();
        initListeners();
        setupToolbar(toolbar);
        readIntentExtras();
        FavoritesViewFactory.create(this, toolbar, getString(R.string.article_detail_title), articleId, 1);
        initWebView();
        jsBridge = new JsBridgePresenter(this);
        presenter = new ArticleCommentCountPresenter(context, this);
        presenter.loadCommentCount(1, articleId, 1);
        ArticleBaseAdapter.onEvent(context, "event_article_detail");
    }

    private void readIntentExtras() {
        if (getIntent().getExtras() != null) {
            articleId = getIntent().getIntExtra("articleId", 0);
        }
    }

    /**
     * The bridge handler is added before loadUrl so it is in place when the page starts loading
     * and sends pageInit.
     */
    private void initWebView() {
        webView.initSettings(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setJsChromeClient(new JsChromeClient(context));
        webView.setWebViewClient(new WebViewClient() {
            // Every navigation is taken from the WebView and handed to NativeJumpManager;
            // returning true means the WebView never loads it itself. The "comments/list/add/"
            // test must stay before "comments/list/", because every add URL also contains the list
            // prefix. Swapping them would log add-comment taps as more-comments.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("//health.example/app/i/article/related/type/")) {
                    EventTracker.logSimpleEvent(view.getContext(), "app_p_v5_article_details",
                            "app_e_v5_click_sub");
                } else if (url.contains("//health.example/column/board?type=editor")) {
                    EventTracker.logSimpleEvent(view.getContext(), "app_p_v5_article_details",
                            "app_e_v5_article_detail_editorBoard");
                } else if (url.contains("/reference.html")) {
                    EventTracker.logSimpleEvent(view.getContext(), "app_p_v5_article_details",
                            "app_e_v5_article_detail_reference");
                } else if (url.contains("//health.example/app/i/comments/list/add/")) {
                    EventTracker.logSimpleEvent(view.getContext(), "app_p_v5_article_details",
                            "app_e_v5_article_detail_addcomments");
                } else if (url.contains("//health.example/app/i/comments/list/")) {
                    EventTracker.logSimpleEvent(view.getContext(), "app_p_v5_article_details",
                            "app_e_v5_article_detail_morecomments");
                } else if (url.contains("//health.example/column/author/")) {
                    EventTracker.logSimpleEvent(view.getContext(), "app_p_v5_article_details",
                            "app_e_v5_article_click_author");
                }
                NativeJumpManager.openUrl(context, url);
                return true;
            }
        });
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJsBridge(new ArticleJsHandler(webView));
        // The page address comes from ResourceUpdater for "article_detail.html", not from a fixed
        // URL in this class.
        webView.loadUrl(ResourceUpdater.getInstance().resolveResourceUrl(context, "article_detail.html"));
        webView.setOnCustomScrollChangeListener((l, t, oldL, oldT) -> {
            // This is the distance in pixels from the visible bottom to the end of the scaled
            // content. For example, a content height of 2000 at scale 1.5 gives 3000; a view
            // height of 1200 plus scrollY 1800 also gives 3000, so the result is 0 and the ask
            // dialog is offered. It fires on every scroll that lands within one pixel of the bottom.
            float resultUpdata =
                    (webView.getContentHeight() * webView.getScale() - (webView.getHeight() + webView.getScrollY()));
            if (resultUpdata < 1) {
                showAskDialog();
            }
        });
    }

    /**
     * Dispatches bridge messages by handler name. Names not listed here are only written to the
     * log and get no reply.
     */
    private class ArticleJsHandler extends JsBridge {

        ArticleJsHandler(WebView webView) {
            super(webView);
        }

        @Override public void invoke(JsBridgeMessage it) {
            Logger.d(it.getHandlerName());
            switch (it.getHandlerName()) {
                //前端请求初始PageId
                case "pageInit":
                    // The reply always carries fontScale 1.0. If a put throws, the exception is
                    // dropped and the callback still sends whatever was added before it.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("id", articleId);
                        object.put("fontScale", 1.0);
                    } catch (JSONException e) {
                        // ignored
                    }
                    it.callback(object);
                    break;
                //展示对话框
                case "showArrayConfirm":
                    DialogUtils.showConfirmDialog(context, it);
                    break;
                //日志统计
                case "eventStatistic":
                    it.trackEvent(context);
                    break;
                //分享到
                case "share":
                    handleShareRequest(it);
                    break;
                //服务器
                case "getServerData":
                    // A request with a need_login param is forwarded only from onSuccess. onResult
                    // is empty, so a cancelled or failed login sends nothing on to the presenter.
                    // The helpful event for likes/add is logged before the login prompt, so it is
                    // recorded even when login is not completed.
                    if (it.getParams() != null && it.getParams().containsKey("need_login")) {
                        if (it.getUrl().contains("//health.example/app/i/user/likes/add")) {
                            EventTracker.logSimpleEvent(context, "app_p_v5_article_details",
                                    "app_e_v5_article_detail_helpful");
                        }
                        LoginHelper.showLogin(ArticleDetailActivity.this, "", new LoginHelper.LoginCallback() {
                            @Override
                            public void onSuccess() {
                                registerJsHandler(it);
                            }

                            @Override
                            public void onResult(boolean success) {

                            }
                        });
                    } else {
                        registerJsHandler(it);
                    }
                    break;
            }
        }
    }

    /**
     * Hands the message to JsBridgePresenter with a callback. Toast text is ignored, and only
     * responses whose URL contains the single-article path are parsed here.
     */
    private void registerJsHandler(JsBridgeMessage message) {
        jsBridge.handleRequestWithCallback(message, new JsResponseCallback() {
            @Override
            public void showToastMessage(String message) {
                // do nothing
            }

            @Override
            public void onJsonLoaded(String url, JsonObject result) {
                if (url.contains("//health.example/app/i/columns/article/single")) {
                    handleArticleResponse(result);
                }
            }
        });
    }

    /**
     * Opens the same share dialog used when the page asks to share with no platform or an unknown
     * one, then logs the share click.
     */
    @Override
    public void onRightClick(View view) {
        showShareDialog();
        ArticleBaseAdapter.onEvent(context, "event_article_recommend_bottom_click", "share");
    }

    @Override
    public void showCommentLiked(int commentCount) {
        BadgeUtil.setBadgeCount(commentNum, commentCount);
    }

    private void initListeners() {
        bottomBg.setOnClickListener(v -> onFloatButtonClick());
    }

    /**
     * The target is AppEnvironment.getAskUrl() with a fixed path appended.
     */
    private void onFloatButtonClick() {
        NativeJumpManager.openUrl(this, AppEnvironment.getAskUrl() + "ama/index#/explore/album/doctor");
        ArticleBaseAdapter.onEvent(context, "event_article_float_bottom_button_click");
    }

    /**
     * Nothing happens when the message has no params. With params: "wechat" shares a mini program
     * with a screenshot of the current window; "moment" and "weibo" share a web page with the
     * cover icon; any other platform, for example "qq", or a missing platform key opens the share
     * dialog.
     */
    private void handleShareRequest(JsBridgeMessage message) {
        if (null != message.getParams()) {
            Map<String, String> params = message.getParams();
            if (params.containsKey("platform")) {
                String platform = params.get("platform");
                String shareIcon = coverUrl;
                if (TextUtils.isEmpty(coverUrl)) {
                    shareIcon = "http://static.health.example/app/drugs2/img/108.png?t=1450764774000";
                }
                // Builds the same URL as showShareDialog: share_view_url formatted with articleId,
                // then "?source=Android".
                String articleUrl = String.format(getString(R.string.share_view_url), articleId) + "?source=Android";
                String desc = getString(R.string.share_article_detail_desc);
                switch (platform) {
                    case "wechat":
                        new ShareManager(context).setChannel(ShareChannel.WECHAT)
                                .setListener(shareListener).shareMiniProgram(articleUrl,
                                "YOUR_MINI_PROGRAM_ID", "pages/article/index?id=" + articleId,
                                title, desc, ScreenshotCapture.captureWindow(this));
                        break;
                    case "moment":
                        new ShareManager(context).setChannel(ShareChannel.WECHATMOMENT)
                                .setListener(shareListener).shareWebpage(title, desc, articleUrl, shareIcon);
                        break;
                    case "weibo":
                        new ShareManager(context).setChannel(ShareChannel.SINAWEIBO)
                                .setListener(shareListener).shareWebpage(title, desc, articleUrl, shareIcon);
                        break;
                    default:
                        showShareDialog();
                        break;
                }
            } else {
                showShareDialog();
            }
        }
    }

    /**
     * The screenshot passed to the dialog is captured when the dialog is opened, not when sharing
     * finishes.
     */
    private void showShareDialog() {
        String shareIcon = coverUrl;
        if (TextUtils.isEmpty(coverUrl)) {
            shareIcon = "http://static.health.example/app/drugs2/img/108.png?t=1450764774000";
        }
        String articleUrl = getString(R.string.share_view_url, articleId) + "?source=Android";
        String desc = getString(R.string.share_article_detail_desc);
        ShareDialog2 dialog = ShareDialog2.newMiniProgram(title, articleUrl, shareIcon,
                desc, getString(R.string.miniprogram_share_article, articleId), ScreenshotCapture.captureWindow(this));
        dialog.setShareHandler(shareListener);
        dialog.show(getSupportFragmentManager(), "DialogShareFragment");
    }

    /**
     * Reads the first item of the parsed array into title and coverUrl, then maps channel id to
     * status; a repeated id keeps its last status. With no channels, no login check runs. Example:
     * channels {5:1} give dialogType 11, while {13:0, 5:1} give 10 because 13 is present.
     * shouldIntercept is true only when the user is not logged in and channel 13 or 5 has status
     * 1. So {13:0, 5:1} intercepts through channel 5.
     */
    private void handleArticleResponse(JsonElement element) {
        Gson gson = new Gson();
        CommonItemArray<ArticleSingleBean> commonItemArray = gson.fromJson(element,
                new TypeToken<CommonItemArray<ArticleSingleBean>>() {
                }.getType());
        if (commonItemArray != null) {
            ArticleSingleBean bean = commonItemArray.getFirstItem();
            title = bean.title;
            coverUrl = bean.cover_small;
            final List<ArticleSingleBean.ChannelsBean> channelArray = bean.channels;
            if (channelArray != null && !channelArray.isEmpty()) {
                final Map<Integer, Integer> statusMap = new HashMap<>();
                for (ArticleSingleBean.ChannelsBean channelsBean : channelArray) {
                    int channelId = channelsBean.id;
                    int status = channelsBean.status;
                    statusMap.put(channelId, status);
                }
                int dialogType = 10;
                if (!statusMap.containsKey(13)
                        && statusMap.get(5) != null) {
                    dialogType = 11;
                }
                ForceLoginManager.checkForceLoginByType(ArticleDetailActivity.this, dialogType,
                        new ForceLoginManager.ForceLoginCallback() {
                            @Override
                            public void onNoForceLogin() {

                            }

                            @Override
                            public void onDismiss() {

                            }

                            @Override
                            public boolean shouldIntercept() {
                                return !SsoHelper.isLoggedIn(context)
                                        && (statusMap.containsKey(13)
                                        && statusMap.get(13) == 1
                                        || statusMap.containsKey(5)
                                        && statusMap.get(5) == 1);
                            }

                            @Override
                            public void onLoggedIn() {
                            }

                            @Override
                            public void onDialogResult(boolean success) {

                            }
                        });
            }
        }
    }

    /**
     * Called from the scroll listener on every scroll that lands near the bottom, so
     * InviteManager.shouldShow is what keeps the dialog from repeating. The dialog cannot be
     * dismissed by back or an outside tap.
     */
    private void showAskDialog() {
        InviteManager manager = InviteManager.getInstance(context);
        if (manager.shouldShow()) {
            AskDialogFragment dialog = AskDialogFragment.newInstance();
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "DialogAskIslikeFragment");
        }
    }
}
