/*
 * Shows one article inside a hybrid WebView page loaded from a local HTML file, with a bottom bar
 * for sharing, collecting, commenting and font size. The page calls back into the app through
 * AppInterface, which either answers a page-init request directly or forwards server requests
 * through requestData to BaseApi and passes the JSON back to the page's JsCallback. When the
 * single-article response passes through requestData, initArticleInfo copies the title, cover and
 * author into fields that the share and comment actions later read, and it may prompt for login.
 * The presenter's view callbacks keep isCollect and collectId in step with the collect icon.
 * onCreate must bind views and read the intent before the WebView and presenter start, because
 * both read the views and mArticleId.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.ArticleCollectSingleBean;
import cn.sylatec.android.aspirin.bean.ShareParamsBean;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.forcelogin.ForceLogin;
import cn.sylatec.android.aspirin.common.manager.JumpManager;
import cn.sylatec.android.aspirin.common.utils.AppUtils;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.InviteUtil;
import cn.sylatec.android.aspirin.common.utils.JsonUtil;
import cn.sylatec.android.aspirin.common.utils.SSOUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.model.api.ApiImpl;
import cn.sylatec.android.aspirin.model.api.BaseApi;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.presenter.ArticleDetailPresenter;
import cn.sylatec.android.aspirin.ui.AspirinApplication;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.search.SearchActivity;
import cn.sylatec.android.aspirin.ui.fragment.DialogAskIslikeFragment;
import cn.sylatec.android.aspirin.ui.fragment.DialogShareFragment;
import cn.sylatec.android.aspirin.ui.fragment.FontChangeDialogFragment;
import cn.sylatec.android.aspirin.ui.view.ArticleDetailView;
import cn.sylatec.android.aspirin.ui.widget.js.JsCallback;
import cn.sylatec.android.aspirin.ui.widget.js.JsChromeClient;
import cn.sylatec.android.aspirin.ui.widget.js.WebAppInterface;
import cn.sylatec.android.aspirin.ui.widget.webview.AspirinWebView;
import cn.sylatec.library.hybrid.DXYHybridSDK;
import cn.sylatec.library.share.Platform;
import cn.sylatec.library.share.ShareManager;
import cn.sylatec.library.share.api.DxyShareListener;

import com.afollestad.materialdialogs.MaterialDialog;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDetailActivity extends BaseActivity implements ArticleDetailView {

    /**
     * Used as the tag for the API instance, the presenter and the share dialog.
     */
    private static final String TAG = ArticleDetailActivity.class.getSimpleName();
    @Bind(R.id.wv_article_detail)
    AspirinWebView mWebView;
    @Bind(R.id.tv_article_collect_text)
    TextView tvArticleCollectText;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.comment_num)
    TextView mCommentNum;
    /**
     * Read from the intent, and 0 when the extra is absent; every request and share link is built
     * from it.
     */
    private int mArticleId;
    /**
     * Starts from the intent extras and is overwritten once the single-article response is parsed.
     */
    private String mArticleTitle;
    private String mImageUrl;
    private BaseApi mBaseApi;
    /**
     * Decides whether a tap on the collect area adds or deletes a collection; changeCollectStatus
     * is the one place that keeps it matched to the icon.
     */
    private boolean isCollect = false;
    /**
     * Id of the collection record, not of the article, and delCollectionArticle needs it; it is 0
     * whenever the article is not collected.
     */
    private int collectId;
    /**
     * Stays 0 until initArticleInfo parses the article, so opening comments before then passes 0.
     */
    private int mAuthorId;
    private ArticleDetailPresenter mArticleDetailPresenter;
    private FontChangeDialogFragment dialogFontChange;
    private DialogAskIslikeFragment dialogAskIslikeFragment;
    /**
     * Every completed share is counted in both analytics systems first. COPYURL only shows a
     * toast, and each social platform also sends a share log with its own code string. Platforms
     * not listed here get only the analytics.
     */
    private DxyShareListener shareListener = new DxyShareListener() {

        @Override
        public void onComplete(Platform platform) {
            UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_ARTICLE_DETAIL_SHARE);
            DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_article_details", "app_e_v5_article_detail_switch_share");
            switch (platform) {
                case COPYURL:
                    showToastMessage("复制成功");
                    break;
                case SINAWEIBO:
                    showToastMessage("分享成功");
                    mArticleDetailPresenter.shareLog(String.valueOf(mArticleId), mArticleTitle, "1");
                    break;
                case WECHAT:
                    showToastMessage("分享成功");
                    mArticleDetailPresenter.shareLog(String.valueOf(mArticleId), mArticleTitle, "2");
                    break;
                case WECHATMOMENT:
                    showToastMessage("分享成功");
                    mArticleDetailPresenter.shareLog(String.valueOf(mArticleId), mArticleTitle, "3");
                    break;
                case QZONE:
                    showToastMessage("分享成功");
                    mArticleDetailPresenter.shareLog(String.valueOf(mArticleId), mArticleTitle, "4");
                    break;
                case QQ:
                    showToastMessage("分享成功");
                    mArticleDetailPresenter.shareLog(String.valueOf(mArticleId), mArticleTitle, "5");
                    break;
            }
        }

        // Cancelled shares are ignored, with no toast and no log.
        @Override
        public void onCancel(Platform platform) {

        }

        @Override
        public void onError(Platform platform, cn.sylatec.library.share.entity.Error error) {
            showToastMessage("分享失败");
        }
    };
    /**
     * Saves the chosen index before applying it, so showChangeFontFragment reopens the slider at
     * the same position.
     */
    private FontChangeDialogFragment.OnRangBarChangedListener onRangBarChangedListener = new FontChangeDialogFragment.OnRangBarChangedListener() {

        @Override
        public void onChanged(int fontIndex) {
            UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_ARTICLE_DETAIL_SWITCH_FONT);
            DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_article_details", "app_e_v5_article_detail_switch_font");

            AppConfig.setArticleFontSize(mContext, fontIndex);
            // Any index other than 0, 1 or 2 keeps this default of 1.0.
            float fontSize = 1.0f;
            switch (fontIndex) {
                case 0:
                    fontSize = 1.0f;
                    break;
                case 1:
                    fontSize = 1.5f;
                    break;
                case 2:
                    fontSize = 2.0f;
                    break;
            }
            // For example, index 1 runs javascript:changeFontSize(1.5), which only works if the
            // loaded page defines that function.
            mWebView.loadUrl("javascript:changeFontSize(" + fontSize + ")");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        // Must come before initToolBar, since mToolbar is null until the binder fills it.
        ButterKnife.bind(this);
        initToolBar(mToolbar);
        mToolbarView.setLeftTitle(getString(R.string.article_detail_title));

        mBaseApi = ApiImpl.getInstance(mContext, TAG);
        // Runs before the presenter calls below, which send mArticleId as a string; without extras
        // they would send "0".
        getIntentExtra();

        initWebview();
        // Set up here so the share dialog opened from onClick has an initialized manager.
        ShareManager.getInstance().init(this);
        mArticleDetailPresenter = new ArticleDetailPresenter(mContext, this, TAG);
        mArticleDetailPresenter.checkIsCollect(String.valueOf(mArticleId));
        mArticleDetailPresenter.getArticleCommentList("1", String.valueOf(mArticleId), "1");
        UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_INTO_ARTICLE_DETAIL);
    }

    /**
     * Title and image are read only when some extras exist; getCallingIntent puts only articleId,
     * so both stay null until the article data arrives.
     */
    private void getIntentExtra() {
        if (getIntent().getExtras() != null) {
            mArticleId = getIntent().getIntExtra("articleId", 0);
            mArticleTitle = getIntent().getStringExtra("title");
            mImageUrl = getIntent().getStringExtra("mImageUrl");
        }
    }

    private void initWebview() {
        mWebView.init(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setJsChromeClient(new JsChromeClient());
        // Handles every link the page tries to open in two passes: first it logs an analytics
        // event for known URL fragments, then it routes the link to a native screen. The "add"
        // comments fragment is tested before the plain comments-list fragment because it contains
        // that fragment as a prefix. Swapping the two would treat add links as list links.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if (url.contains("//portal.example/app/i/article/related/type/")) {
                    UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_CLICK_SUB);
                    DxyAnalyticsUtil.EventAnalytics(view.getContext(), "app_p_v5_article_details", "app_e_v5_click_sub");
                } else if (url.contains("//portal.example/column/board?type=editor")) {
                    UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_ARTICLE_DETAIL_EDITORBOARD);
                    DxyAnalyticsUtil.EventAnalytics(view.getContext(), "app_p_v5_article_details", "app_e_v5_article_detail_editorBoard");
                } else if (url.contains("/reference.html")) {
                    UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_ARTICLE_DETAIL_REFERENCE);
                    DxyAnalyticsUtil.EventAnalytics(view.getContext(), "app_p_v5_article_details", "app_e_v5_article_detail_reference");
                } else if (url.contains("//portal.example/app/i/comments/list/add/")) {
                    UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_ARTICLE_DETAIL_ADDCOMMENTS);
                    DxyAnalyticsUtil.EventAnalytics(view.getContext(), "app_p_v5_article_details", "app_e_v5_article_detail_addcomments");
                } else if (url.contains("//portal.example/app/i/comments/list/")) {
                    UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_ARTICLE_DETAIL_MORECOMMENTS);
                    DxyAnalyticsUtil.EventAnalytics(view.getContext(), "app_p_v5_article_details", "app_e_v5_article_detail_morecomments");
                } else if (url.contains("//portal.example/column/author/")) {
                    UmengAnalyticsUtil.EventAnalytics(view.getContext(), UmengAnalyticsUtil.EVENT_V5_ARTICLE_CLICK_AUTHOR);
                    DxyAnalyticsUtil.EventAnalytics(view.getContext(), "app_p_v5_article_details", "app_e_v5_article_click_author");
                }

                if (url.contains("//portal.example/app/i/comments/list/add/")) {
                    // Without a query string there is no author to read, so the comment screen
                    // gets author 0.
                    if (url.contains("?")) {
                        String authorUserId = uri.getQueryParameter("authorUserId");
                        // The digits-only check guards Integer.valueOf. For example, "abc" or an
                        // empty value falls back to author 0 instead of throwing.
                        if (!TextUtils.isEmpty(authorUserId) && TextUtils.isDigitsOnly(authorUserId)) {
                            launchActivity(CommonCommentActivity.getCallingIntent(mContext, String.valueOf(mArticleId), Integer.valueOf(authorUserId), true, "1"));
                        } else {
                            launchActivity(CommonCommentActivity.getCallingIntent(mContext, String.valueOf(mArticleId), 0, true, "1"));
                        }
                    } else {
                        launchActivity(CommonCommentActivity.getCallingIntent(mContext, String.valueOf(mArticleId), 0, true, "1"));
                    }
                } else if (url.contains("//portal.example/app/i/comments/list/")) {
                    if (url.contains("?")) {
                        String authorUserId = uri.getQueryParameter("authorUserId");
                        if (!TextUtils.isEmpty(authorUserId) && TextUtils.isDigitsOnly(authorUserId)) {
                            launchActivity(CommonCommentActivity.getCallingIntent(mContext, String.valueOf(mArticleId), Integer.valueOf(authorUserId), false, "1"));
                        } else {
                            launchActivity(CommonCommentActivity.getCallingIntent(mContext, String.valueOf(mArticleId), 0, false, "1"));
                        }
                    } else {
                        launchActivity(CommonCommentActivity.getCallingIntent(mContext, String.valueOf(mArticleId), 0, false, "1"));
                    }
                } else if (url.contains("//portal.example/app/i/recommend/hospital/list")) {
                    // The q parameter is null when the link lacks it, and it is passed on as is.
                    String q = uri.getQueryParameter("q");
                    launchActivity(SearchActivity.getCallingIntent(mContext, q));
                } else {
                    // All other links go to JumpManager, with bundle_umeng set to 1 in the bundle
                    // built from the URL.
                    Bundle bundle = JumpManager.getAspirinBundle(url);
                    bundle.putInt("bundle_umeng", 1);
                    JumpManager.jump(mContext, bundle);
                }
                // Returning true for every URL keeps the WebView itself on the article page; any
                // navigation happens only through the native launches above.
                return true;
            }
        });
        // DOM storage and the JS bridge are set before loadUrl so the page can use them from its
        // first script.
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.addWebAppInterface(new AppInterface(mWebView));
        mWebView.loadUrl(DXYHybridSDK.getInstance().getHtmlFile(mContext, "page.html"));
        mWebView.setOnCustomScrollChangeListener(new AspirinWebView.ScrollInterface() {
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                //webView.getContentHeight()内容高度
                //webView.getScale() 比例因子
                float webViewContentHeight = mWebView.getContentHeight() * mWebView.getScale();
                //mWebView.getHeight()可视视图高度,mWebView.getScrollY()滚动条偏移量
                float webViewCurrentHeight = mWebView.getHeight() + mWebView.getScrollY();
                // Triggers when the visible bottom is within one pixel of the content bottom. For
                // example, content of 2000, view height 800 and scrollY 1200 gives 2000 - 2000 =
                // 0. This can fire on every scroll event at the end, so showAskIsLikeFragment
                // guards against duplicates.
                if ((webViewContentHeight - webViewCurrentHeight) < 1) {
                    showAskIsLikeFragment();
                }
            }
        });
    }

    /**
     * Forwards the page's method, URL and params to BaseApi. On success the single-article
     * response is parsed into fields before the page gets it. On failure the page receives a
     * response built from an empty string, so it always hears back either way.
     */
    private void requestData(final JsCallback jsCallback) {
        mBaseApi.loadRequest(new ResponseListener<JSONObject>() {
            @Override
            public void success(JSONObject response) {
                if (jsCallback.getUrl().contains("//portal.example/app/i/columns/article/single")) {
                    initArticleInfo(response);
                }
                jsCallback.callback(jsCallback.getServerDataResponse(response));
            }

            @Override
            public void fail(String message) {
                jsCallback.callback(jsCallback.getServerDataResponse(""));
            }
        }, jsCallback.getMethodType(), jsCallback.getUrl(), jsCallback.getParams());
    }

    /**
     * The toolbar's right action only records analytics here.
     */
    @Override
    public void onRightClick(View v) {
        UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.event_selfDiag_sArticleDetail);
        DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_article_details", "app_e_v5_selfDiag_from_sArticleDetails");
    }

    @Override
    public void showCommentSize(int commentSize) {
        // The view is null after ButterKnife.unbind, so a late presenter result is dropped.
        if (mCommentNum != null) {
            // Caps the badge text, for example 1200 shows as "999+" and 42 as "42".
            mCommentNum.setText(commentSize > 999 ? "999+" : String.valueOf(commentSize));
            mCommentNum.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addCollectSuccess(int id) {
        showToastMessage(getString(R.string.message_collect_success));
        // The toast shows even when id is 0, but the state changes only for a real record id; with
        // 0, isCollect stays false and the next tap tries to add again.
        if (id != 0) {
            collectId = id;
            changeCollectStatus(true);
        }
    }

    @Override
    public void delCollectSuccess(int id) {
        showToastMessage(getString(R.string.message_uncollect_success));
        // An id of 0 leaves the collected state and collectId unchanged, so the next tap still
        // tries to delete the same record.
        if (id != 0) {
            collectId = 0;
            changeCollectStatus(false);
        }
    }

    @Override
    public void checkIsCollect(boolean isCollect, ArticleCollectSingleBean articleCollectSingleBean) {
        this.isCollect = isCollect;
        // The bean is read only when collected; when not collected, collectId keeps whatever it
        // held before.
        if (isCollect) {
            collectId = articleCollectSingleBean.getId();
        }
        changeCollectStatus(isCollect);
    }

    /**
     * Also writes isCollect, so callers need not set it separately and the next collect tap
     * follows the icon shown.
     */
    void changeCollectStatus(boolean isCollect) {
        this.isCollect = isCollect;
        Drawable drawable;
        if (isCollect) {
            drawable = getResources().getDrawable(R.mipmap.foot_collect_after);
        } else {
            drawable = getResources().getDrawable(R.mipmap.foot_collect);
        }
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (tvArticleCollectText != null) {
            tvArticleCollectText.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @OnClick({R.id.rl_article_share, R.id.rl_article_collect, R.id.rl_article_comment, R.id.rl_article_font})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_article_share:
                String shareIcon = mImageUrl;
                if (TextUtils.isEmpty(mImageUrl)) {
                    // Fallback icon for when neither the intent nor the article data supplied a
                    // cover image.
                    shareIcon = "http://assets.portal-cdn.example/app/drugs2/img/108.png?t=1450764774000";
                }
                // The string resource is formatted with the numeric article id, then a source
                // query parameter is appended.
                String shareUrl = String.format(getString(R.string.share_view_url), mArticleId) + "?source=Android";
                ShareParamsBean mParams = new ShareParamsBean(3);
                mParams.setTitle(mArticleTitle);
                mParams.setUrl(shareUrl);
                mParams.setImageUrl(shareIcon);
                mParams.setText(getString(R.string.share_article_detail_desc));
                DialogShareFragment dialog = DialogShareFragment.getInstance(mParams);
                dialog.setSinaWBShareType(2);
                dialog.setDXYListener(shareListener);
                dialog.show(getFragmentManager(), TAG);
                break;
            case R.id.rl_article_collect:
                // Logged-out users only get a prompt that can open login; the collect state is not
                // touched until a later tap.
                if (!SSOUtil.isLogin(mContext)) {
                    new MaterialDialog.Builder(this)
                            .content("需要登录")
                            .positiveText("登录")
                            .negativeText(R.string.cancel)
                            .positiveColorRes(R.color.color_22b2a6)
                            .negativeColorRes(R.color.color_22b2a6)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    dialog.dismiss();
                                    launchLoginActivity();
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    if (isCollect) {
                        // Deleting uses the collection record id from the presenter callbacks, not
                        // the article id.
                        mArticleDetailPresenter.delCollectionArticle(String.valueOf(collectId));
                    } else {
                        UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_ARTICLE_DETAIL_COLLECTION);
                        DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_article_details", "app_e_v5_article_detail_collection");
                        mArticleDetailPresenter.addCollectionArticle(String.valueOf(mArticleId));
                    }
                }
                break;
            case R.id.rl_article_comment:
                // Uses mAuthorId from the parsed article, which is 0 if the article data has not
                // arrived yet.
                launchActivity(CommonCommentActivity.getCallingIntent(mContext, String.valueOf(mArticleId), mAuthorId, true, "1"));
                break;
            case R.id.rl_article_font:
                showChangeFontFragment();
                break;
        }
    }

    /**
     * Opens the font slider at the saved index. A new fragment is made only when none exists or
     * the previous one's dialog is gone, so tapping while it is showing does nothing rather than
     * stacking dialogs.
     */
    private void showChangeFontFragment() {
        int index = AppConfig.getArticleFontSize(mContext);
        if (dialogFontChange == null) {
            dialogFontChange = FontChangeDialogFragment.newInstance(index);
            dialogFontChange.setCancelable(true);
            dialogFontChange.setOnRangBarChangedListener(onRangBarChangedListener);
            dialogFontChange.show(getSupportFragmentManager(), "FontChangeDialogFragment");
        } else if (dialogFontChange.getDialog() == null) {
            dialogFontChange = null;
            dialogFontChange = FontChangeDialogFragment.newInstance(index);
            dialogFontChange.setCancelable(true);
            dialogFontChange.setOnRangBarChangedListener(onRangBarChangedListener);
            dialogFontChange.show(getSupportFragmentManager(), "FontChangeDialogFragment");
        }
    }

    /**
     * Reads data.items[0] from the response. Empty items leave every field as it was, and a
     * JSONException is swallowed, which also leaves fields unchanged.
     */
    private void initArticleInfo(Object obj) {
        try {
            JSONArray jsonArray = JsonUtil.getJsonArray(JsonUtil.getJsonObject(new JSONObject(obj.toString()), "data"), "items");
            if (jsonArray.length() > 0) {
                JSONObject data = JsonUtil.getJsonObject(jsonArray, 0);
                mArticleTitle = JsonUtil.getJsonStringValue(data, "title");
                mImageUrl = JsonUtil.getJsonStringValue(data, "cover_small");
                mAuthorId = JsonUtil.getJsonIntegerValue(data, "author_user_id",0);
                JSONArray jsonArrayChannel = JsonUtil.getJsonArray(data, "channels");
                if(jsonArrayChannel!=null && jsonArrayChannel.length()>0){
                    // Maps channel id to status; if a channel id repeats, the last entry wins.
                    final Map<Integer, Integer> channelMap = new HashMap<>();
                    for (int i = 0; i < jsonArrayChannel.length(); i++) {
                        JSONObject channelJson=JsonUtil.getJsonObject(jsonArrayChannel,i);
                        int status=JsonUtil.getJsonIntegerValue(channelJson,"status");
                        int id=JsonUtil.getJsonIntegerValue(channelJson,"id");
                        channelMap.put(id,status);
                    }
                    // Scene is 11 only when channel 5 is present and channel 13 is absent. For
                    // example, {5:1} gives 11, and {13:0, 5:1} or no channel 5 gives 10.
                    int scene=10;
                    if (!channelMap.containsKey(13)&&channelMap.containsKey(5)){
                        scene=11;
                    }
                    ForceLogin.ForceLogin(this, scene, new ForceLogin.CallbackListener() {
                        @Override
                        public boolean checkResult() {
                            // Login is demanded only for a logged-out user when channel 13 or
                            // channel 5 has status 1. For example, {5:1} while logged out returns
                            // true, and {5:0} returns false.
                            return !SSOUtil.isLogin(mContext)&&
                                    ((channelMap.containsKey(13)&&(channelMap.get(13)==1))||(channelMap.containsKey(5)&&(channelMap.get(5)==1)));
                        }

                        @Override
                        public void loginSuccess() {

                        }

                        @Override
                        public void loginFail() {

                        }

                        @Override
                        public void next() {

                        }

                        @Override
                        public void loginCancel(boolean isJump) {

                        }
                    });

                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Puts only the article id; title, image and author are filled later from the article
     * response.
     */
    public static Intent getCallingIntent(Context context, int articleId) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("articleId", articleId);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_ARTICLE_DETAILS);
        UmengAnalyticsUtil.PageResumeAnalytics(this);
        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_article_details");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Assigns the application-wide static on every pause of this screen.
        AspirinApplication.STATISTICS_RPG = "app_p_special_article";
        UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_ARTICLE_DETAILS);
        UmengAnalyticsUtil.PagePauseAnalytics(this);
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_article_details");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound views, which is why showCommentSize and changeCollectStatus check for
        // null.
        ButterKnife.unbind(this);
    }

    /**
     * Handles calls from the page by method name. Names other than pageInit and getServerData fall
     * through the switch, and the page never gets a callback for them.
     */
    public class AppInterface extends WebAppInterface {
        public AppInterface(WebView webView) {
            super(webView);
        }

        @Override
        public void invoke(final JsCallback jsCallback) {
            Logger.e(jsCallback.getMethod());
            switch (jsCallback.getMethod()) {
                case "pageInit":
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // If either put fails, the exception is swallowed and the page receives
                        // whatever keys were added before it.
                        jsonObject.put("id", mArticleId);
                        jsonObject.put("fontScale", AppUtils.getFontSize(mContext));
                    } catch (JSONException e) {
                    }
                    jsCallback.callback(jsonObject);
                    break;
                case "getServerData":
                    // The mere presence of the need_login key, whatever its value, routes the
                    // request through login scene 7; the helpful-like URL is also counted in
                    // analytics.
                    if (jsCallback.getParams() != null && jsCallback.getParams().containsKey("need_login")) {
                        if (jsCallback.getUrl().contains("//portal.example/app/i/user/likes/add")) {
                            UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_ARTICLE_DETAIL_HELPFUL);
                            DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_article_details", "app_e_v5_article_detail_helpful");
                        }
                        ForceLogin.ForceLogin(ArticleDetailActivity.this, 7, new ForceLogin.CallbackListener() {
                            @Override
                            public boolean checkResult() {
                                // Login is required only when the user is not logged in.
                                return !SSOUtil.isLogin(mContext);
                            }

                            @Override
                            public void loginSuccess() {
                                // After a successful login the original request goes out through
                                // next. On failure or cancel, no request is made and the page gets
                                // no callback.
                                next();
                            }

                            @Override
                            public void loginFail() {

                            }

                            @Override
                            public void next() {
                                requestData(jsCallback);
                            }

                            @Override
                            public void loginCancel(boolean isJump) {

                            }
                        });
                    } else {
                        // Requests without need_login go straight to the server.
                        requestData(jsCallback);
                    }
                    break;
            }
        }
    }

    /**
     * Called from the bottom-of-page scroll check, which can fire repeatedly. It shows the dialog
     * only when InviteUtil allows it and no live dialog exists, and it is not cancelable. Any
     * exception is swallowed so a scroll event never ends the activity.
     */
    private void showAskIsLikeFragment() {
        try {
            InviteUtil mInviteUtil = InviteUtil.getInstance(mContext);
            if (mInviteUtil.checkIsNeedShow()) {
                if (dialogAskIslikeFragment == null || dialogAskIslikeFragment.getDialog() == null) {
                    dialogAskIslikeFragment = null;
                    dialogAskIslikeFragment = DialogAskIslikeFragment.newInstance();
                    dialogAskIslikeFragment.setCancelable(false);
                    dialogAskIslikeFragment.show(getSupportFragmentManager(), "DialogAskIslikeFragment");
                }
            }
        } catch (Exception e) {

        }
    }
}
