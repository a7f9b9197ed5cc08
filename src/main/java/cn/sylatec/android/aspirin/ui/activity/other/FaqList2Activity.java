/*
 * Shows a disease's FAQ list as an HTML page inside a JavaScript web view, with toolbar buttons
 * for sharing, font size and comments. onCreate binds the views, reads the FAQ id and disease name
 * from the intent, then sets up the web view. The page calls back through AppInterface, either for
 * its start data (pageInit) or for server requests, which requestData sends through mBaseApi and
 * answers through the JsCallback. Links clicked in the page never load in the view: comment URLs
 * open the comment screen and all others go to JumpManager. The id and name fields are shared by
 * the page callbacks, the share dialog and the comment button.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.ShareParamsBean;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.forcelogin.ForceLogin;
import cn.sylatec.android.aspirin.common.manager.JumpManager;
import cn.sylatec.android.aspirin.common.utils.AppUtils;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.JsonUtil;
import cn.sylatec.android.aspirin.common.utils.SSOUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.model.api.ApiImpl;
import cn.sylatec.android.aspirin.model.api.BaseApi;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.presenter.FaqListPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.article.CommonCommentActivity;
import cn.sylatec.android.aspirin.ui.fragment.DialogShareFragment;
import cn.sylatec.android.aspirin.ui.fragment.FontChangeDialogFragment;
import cn.sylatec.android.aspirin.ui.widget.js.JsCallback;
import cn.sylatec.android.aspirin.ui.widget.js.JsChromeClient;
import cn.sylatec.android.aspirin.ui.widget.js.JsWebView;
import cn.sylatec.android.aspirin.ui.widget.js.WebAppInterface;
import cn.sylatec.library.hybrid.DXYHybridSDK;
import cn.sylatec.library.share.Platform;
import cn.sylatec.library.share.ShareManager;
import cn.sylatec.library.share.api.DxyShareListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class FaqList2Activity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = FaqList2Activity.class.getSimpleName();

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_share_text)
    TextView mTvShareText;
    @Bind(R.id.ll_faq_share_view)
    LinearLayout mLlFaqShareView;
    @Bind(R.id.rl_faq_comment)
    RelativeLayout mRlFaqComment;
    @Bind(R.id.comment_num)
    TextView mCommentNum;
    @Bind(R.id.tv_font_text)
    TextView mTvFontText;
    @Bind(R.id.ll_faq_font_view)
    LinearLayout mLlFaqFontView;
    @Bind(R.id.wv_faqList)
    JsWebView mWvFaqList;

    /**
     * Tagged with TAG and created in onCreate; every page request in requestData goes through it.
     */
    private BaseApi mBaseApi;
    /**
     * Set only from the intent extras. Either may stay null; the one-argument getCallingIntent,
     * for instance, leaves mDiseaseName null.
     */
    private String mFaqId;
    private String mDiseaseName;
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_list2);
        // Must come before initToolBar and the listener calls below, because the bound fields are
        // null until it runs.
        ButterKnife.bind(this);
        initToolBar(mToolbar);
        // Created before the page is loaded, since requestData uses it for the page's server
        // requests.
        mBaseApi = ApiImpl.getInstance(mContext, TAG);
        // Read before the page loads so that pageInit can report the id.
        initIntentExtra();
        initWebView();
        ShareManager.getInstance().init(this);
        mLlFaqShareView.setOnClickListener(this);
        mLlFaqFontView.setOnClickListener(this);
        mRlFaqComment.setOnClickListener(this);
    }

    private void initIntentExtra() {
        // Without extras both fields stay null. An empty disease name also leaves the toolbar
        // title unset here.
        if (getIntent().getExtras() != null) {
            mFaqId = getIntent().getStringExtra("articleId");
            mDiseaseName = getIntent().getStringExtra("diseaseName");
            if (!TextUtils.isEmpty(mDiseaseName)) {
                mToolbarView.setLeftTitle(mDiseaseName);
            }
        }
    }

    private void initWebView() {
        mWvFaqList.init(this);
        mWvFaqList.getSettings().setJavaScriptEnabled(true);
        mWvFaqList.setJsChromeClient(new JsChromeClient());
        mWvFaqList.setWebViewClient(new WebViewClient() {
            // Returning true for every URL stops the web view from navigating; each link goes to a
            // native screen instead. Both patterns need at least four digits, and the last path
            // segment is passed on as the FAQ id. For example, .../faq/comments/list/add/12345
            // opens the comment screen with id 12345 and the flag true, while
            // .../faq/comments/list/12345 opens it with false.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if (find(url, "//service.example/app/i/faq/comments/list/add/\\d{4,}") ) { // 新增评论
                    String faqId = uri.getLastPathSegment();
                    launchActivity(CommonCommentActivity.getCallingIntent(mContext, faqId, 0, true, "2"));
                } else if (find(url, "//service.example/app/i/faq/comments/list/\\d{4,}")) { // 查看评论列表
                    String faqId = uri.getLastPathSegment();
                    launchActivity(CommonCommentActivity.getCallingIntent(mContext, faqId, 0, false, "2"));
                } else {
                    // 跳转至到app
                    JumpManager.jump(mContext, JumpManager.getAspirinBundle(url));
                }
                return true;
            }
        });
        // Registers the bridge before the page loads so the page's calls reach AppInterface.
        mWvFaqList.addWebAppInterface(new AppInterface(mWvFaqList));
        // Loads faq_list.html at the location the hybrid SDK resolves for it.
        mWvFaqList.loadUrl(DXYHybridSDK.getInstance().getHtmlFile(mContext, "faq_list.html"));
    }

    /**
     * 初始化评论数
     */
    private void initCommentNum(JSONObject obj) {
        // Reads data.total_items from a comment-list response. The badge is set and shown only
        // when the count is above zero, and nothing here hides it again, so a later zero leaves
        // the old number visible. The null check skips the update when the view is not bound.
        int num = JsonUtil.getJsonIntegerValue(JsonUtil.getJsonObject(obj,"data"),"total_items");
        if (num > 0 && mCommentNum != null) {
            mCommentNum.setText(String.valueOf(num));
            mCommentNum.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Compiles the pattern on every call and uses find, so the pattern may match anywhere in the
     * URL, not just the whole string.
     */
    private boolean find(String url, String rex) {
        Pattern pattern = Pattern.compile(rex);
        Matcher matcher = pattern.matcher(url);
        return matcher.find();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_faq_share_view:
                // Sharing needs the disease name; without it the click does nothing.
                if (mDiseaseName != null) {
                    String encoderTitle = "";
                    // The name is URL-encoded only for the share link, while the title uses it as
                    // is. If encoding throws, the link's name part stays empty.
                    try {
                        encoderTitle =  URLEncoder.encode(mDiseaseName, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                    String shareTitle = String.format(getString(R.string.share_faq_title), mDiseaseName);
                    String shareIcon = "http://assets.cdn.example/app/drugs2/img/108.png?t=1450764774000";
                    // The link format string takes the FAQ id and then the encoded name, in that
                    // order.
                    String shareUrl = getString(R.string.share_faq_list_url, mFaqId, encoderTitle);
                    ShareParamsBean mParams = new ShareParamsBean(3);
                    mParams.setTitle(shareTitle);
                    mParams.setUrl(shareUrl);
                    mParams.setImageUrl(shareIcon);
                    mParams.setText(getString(R.string.share_article_detail_desc));
                    // The Weibo text joins the title and the link with a space, followed by the
                    // account mention.
                    mParams.setWeiBoText(shareTitle + " " + shareUrl + " @ExampleOfficial");
                    DialogShareFragment dialog = DialogShareFragment.getInstance(mParams);
                    dialog.setSinaWBShareType(1);
                    dialog.setDXYListener(shareListener);
                    dialog.show(getFragmentManager(), TAG);
                }
                break;
            case R.id.rl_faq_comment:
                // Opens the comment screen with the flag true, the same as the add-comment link.
                // String.valueOf turns a null id into the text "null".
                launchActivity(CommonCommentActivity.getCallingIntent(mContext, String.valueOf(mFaqId), 0, true, "2"));
                break;
            case R.id.ll_faq_font_view:
                // 修改字体大小
                showChangeFontFragment();
                break;
        }
    }

    private void showChangeFontFragment() {
        // The stored index is passed in so the dialog opens at the current choice.
        int index = AppConfig.getArticleFontSize(mContext);
        FontChangeDialogFragment dialogFontChange = FontChangeDialogFragment.newInstance(index);
        dialogFontChange.setCancelable(true);
        dialogFontChange.setOnRangBarChangedListener(new FontChangeDialogFragment.OnRangBarChangedListener() {
            @Override
            public void onChanged(int fontIndex) {
                UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_ARTICLE_DETAIL_SWITCH_FONT);
                // Saves the choice, then maps the index to a scale: 0 gives 1.0, 1 gives 1.2 and 2
                // gives 1.5, while any other index keeps 1.0. For example, index 2 runs
                // javascript:changeFontSize(1.5) in the page.
                AppConfig.setArticleFontSize(mContext, fontIndex);
                float fontSize = 1.0f;
                switch (fontIndex) {
                    case 0:
                        fontSize = 1.0f;
                        break;
                    case 1:
                        fontSize = 1.2f;
                        break;
                    case 2:
                        fontSize = 1.5f;
                        break;
                }
                // 改变字体大小
                mWvFaqList.loadUrl("javascript:changeFontSize(" + fontSize + ")");
            }
        });
        dialogFontChange.show(getSupportFragmentManager(), "FontChangeDialogFragment");
    }

    /**
     * Supplies both extras that initIntentExtra reads; the key names must match there.
     */
    public static Intent getCallingIntent(Context context, String articleId, String diseaseName) {
        Intent intent = new Intent(context, FaqList2Activity.class);
        intent.putExtra("articleId", articleId);
        intent.putExtra("diseaseName", diseaseName);
        return intent;
    }

    /**
     * Leaves out diseaseName, so the toolbar title is not set and the share button does nothing.
     */
    public static Intent getCallingIntent(Context context, String articleId) {
        Intent intent = new Intent(context, FaqList2Activity.class);
        intent.putExtra("articleId", articleId);
        return intent;
    }

    /**
     * Bridge for calls from the page. Only pageInit and getServerData are handled; any other
     * method name is ignored and gets no callback.
     */
    public class AppInterface extends WebAppInterface {
        public AppInterface(WebView webView) {
            super(webView);
        }
        @Override
        public void invoke(JsCallback callback) {
            switch (callback.getMethod()) {
                case "pageInit":
                    pageInit(callback);
                    break;
                case "getServerData":
                    getServerData(callback);
                    break;
            }
        }
    }

    /**
     * Answers the page with the FAQ id and the app's font scale. A JSON error is swallowed, and
     * the callback still runs with whatever was put.
     */
    private void pageInit(JsCallback jsCallback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id",mFaqId);
            jsonObject.put("fontScale", AppUtils.getFontSize(mContext));
        } catch (JSONException e) {

        }
        jsCallback.callback(jsonObject);
    }

    private void getServerData(final JsCallback jsCallback) {
        // A request to the likes-add endpoint logs an analytics event before it is sent.
        if (jsCallback.getUrl().contains("http://service.example/app/i/user/likes/add")) {
            DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_FAQ_All_details", "app_e_v5_faq_helpful");
        }
        // Requests flagged with need_login go through ForceLogin first, and requestData runs from
        // next, which loginSuccess also calls. On loginFail or loginCancel nothing is sent back,
        // so the page gets no answer.
        if (jsCallback.getParams().containsKey("need_login")) {
            ForceLogin.ForceLogin(this, 7, new ForceLogin.CallbackListener() {
                @Override
                public void next() {
                    requestData(jsCallback);
                }

                @Override
                public void loginFail() {

                }

                @Override
                public boolean checkResult() {
                    return !SSOUtil.isLogin(mContext);
                }

                @Override
                public void loginSuccess() {
                    next();
                }

                @Override
                public void loginCancel(boolean isJump) {

                }
            });
        } else {
            requestData(jsCallback);
        }
    }

    private void requestData(final JsCallback jsCallback) {
        mBaseApi.loadRequest(new ResponseListener<JSONObject>() {
            @Override
            public void success(JSONObject response) {
                // A comment-list response also updates the native comment badge before the page
                // gets the wrapped response.
                if (jsCallback.getUrl().contains("http://service.example/app/i/comments/list")) {
                    initCommentNum(response);
                }
                jsCallback.callback(jsCallback.getServerDataResponse(response));
            }

            @Override
            public void fail(String message) {
                // On failure the page receives a wrapped empty response; the error message is not
                // passed on.
                jsCallback.callback(jsCallback.getServerDataResponse(""));
            }
        }, jsCallback.getMethodType(), jsCallback.getUrl(), jsCallback.getParams());
    }

    /**
     * Each completed share logs two analytics events, then shows a toast and records the platform
     * through shareLog with codes 1 to 5. A copied link only shows its own toast and is not
     * recorded. A new FaqListPresenter is created for each completion.
     */
    private DxyShareListener shareListener = new DxyShareListener() {
        @Override
        public void onComplete(Platform platform) {

            UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_FAQ_SHARE);
            DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_FAQ_All_details", "app_e_v5_faq_share");
            FaqListPresenter presenter = new FaqListPresenter(mContext, null, TAG);
            switch (platform) {
                case SINAWEIBO:
                    showToastMessage("分享成功");
                    presenter.shareLog("1");
                    break;
                case WECHAT:
                    showToastMessage("分享成功");
                    presenter.shareLog("2");
                    break;
                case WECHATMOMENT:
                    showToastMessage("分享成功");
                    presenter.shareLog("3");
                    break;
                case QZONE:
                    showToastMessage("分享成功");
                    presenter.shareLog("4");
                    break;
                case QQ:
                    showToastMessage("分享成功");
                    presenter.shareLog("5");
                    break;
                case COPYURL:
                    showToastMessage("复制成功");
                    break;
            }
        }

        @Override
        public void onError(Platform platform, cn.sylatec.library.share.entity.Error error) {
            // Any error shows a failure toast, whatever the platform; a cancel does nothing.
            showToastMessage("分享失败");
        }

        @Override
        public void onCancel(Platform platform) {
        }
    };
}
