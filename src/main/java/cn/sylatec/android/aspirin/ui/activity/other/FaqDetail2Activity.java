/*
 * Shows one FAQ entry in a bundled hybrid web page and connects that page to native code for data,
 * login, sharing, comments and font size. onCreate binds the views, reads the FAQ id from the
 * intent and then loads the page. The page's JavaScript calls back through AppInterface: pageInit
 * hands it the id and font scale, and getServerData sends its HTTP requests through the shared
 * API, sometimes only after a forced login. Replies from the single-question and comment-list
 * endpoints also fill mFaqTitle, the toolbar title and the comment badge. Links clicked in the
 * page are routed to native screens instead of loading in the view.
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
import cn.sylatec.android.aspirin.presenter.FaqDetailPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.article.CommonCommentActivity;
import cn.sylatec.android.aspirin.ui.fragment.DialogShareFragment;
import cn.sylatec.android.aspirin.ui.fragment.FontChangeDialogFragment;
import cn.sylatec.android.aspirin.ui.widget.js.JsCallback;
import cn.sylatec.android.aspirin.ui.widget.js.JsChromeClient;
import cn.sylatec.android.aspirin.ui.widget.js.WebAppInterface;
import cn.sylatec.android.aspirin.ui.widget.webview.AspirinWebView;
import cn.sylatec.library.hybrid.DXYHybridSDK;
import cn.sylatec.library.share.Platform;
import cn.sylatec.library.share.ShareManager;
import cn.sylatec.library.share.api.DxyShareListener;

import com.orhanobut.logger.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 问答详情
 */
public class FaqDetail2Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as the request tag for the API instance, the presenter and the share dialog.
     */
    private static final String TAG = FaqDetail2Activity.class.getSimpleName();

    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.wv_question) AspirinWebView mWvQuestion;
    @Bind(R.id.tv_share_text) TextView mTvShareText;
    @Bind(R.id.ll_faq_share_view) LinearLayout mLlFaqShareView;
    @Bind(R.id.rl_faq_comment) RelativeLayout mRlFaqComment;
    @Bind(R.id.comment_num) TextView mCommentNum;
    @Bind(R.id.tv_font_text) TextView mTvFontText;
    @Bind(R.id.ll_faq_font_view) LinearLayout mLlFaqFontView;

    /**
     * Created in onCreate before the page loads, because every getServerData call from the page
     * goes through it.
     */
    private BaseApi mBaseApi;
    /**
     * Filled from the first item of a single-question response; it stays 0 until then.
     */
    private int mArticleId;
    /**
     * Read from the "faqId" extra. It is null when the activity starts without extras, and is then
     * passed as is to the page, the share URL and the comment screen.
     */
    private String mFaqId;
    /**
     * Stays null until the single-question response arrives; until then the share title uses an
     * empty string in its place.
     */
    private String mFaqTitle;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_faq_detail2);
        // Must run before the listener setup below, since the bound fields are null until this
        // call.
        ButterKnife.bind(this);

        mBaseApi = ApiImpl.getInstance(mContext, TAG);

        initToolBar(mToolbar);
        // Runs before the page is loaded so that pageInit has the id to hand to the page.
        initIntentExtra();
        initWebview();
        ShareManager.getInstance().init(this);

        mLlFaqShareView.setOnClickListener(this);
        mLlFaqFontView.setOnClickListener(this);
        mRlFaqComment.setOnClickListener(this);
    }

    @Override public void onRightClick(View view) {
    }

    /**
     * The "faqId" key must match the one read in initIntentExtra.
     */
    public static Intent getCallingIntent(Context context, String faqId) {
        Intent intent = new Intent(context, FaqDetail2Activity.class);
        intent.putExtra("faqId", faqId);
        return intent;
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_faq_share_view:
                String shareTitle = String.format(getString(R.string.share_faq_title), mFaqTitle == null ? "" : mFaqTitle);
                String shareIcon = "http://assets.dxycdn.com/app/drugs2/img/108.png?t=1450764774000";
                String shareUrl = String.format(getString(R.string.share_faq_url), mFaqId);

                ShareParamsBean mParams = new ShareParamsBean(3);
                mParams.setTitle(shareTitle);
                mParams.setUrl(shareUrl);
                mParams.setImageUrl(shareIcon);
                mParams.setText(getString(R.string.share_article_detail_desc));
                // The Weibo text joins the title, the URL and a fixed mention with single spaces.
                mParams.setWeiBoText(shareTitle + " " + shareUrl + " @丁香医生");

                DialogShareFragment dialog = DialogShareFragment.getInstance(mParams);
                dialog.setSinaWBShareType(1);
                dialog.setDXYListener(shareListener);
                dialog.show(getFragmentManager(),TAG);
                break;

            case R.id.rl_faq_comment:
                // Passes the same arguments as the page's "add comment" link; the plain
                // comment-list link passes false instead of true.
                launchActivity(CommonCommentActivity.getCallingIntent(mContext, String.valueOf(mFaqId), 0, true, "3"));
                break;

            case R.id.ll_faq_font_view:
                showChangeFontFragment();
                break;

            default:
                break;
        }
    }

    /**
     * Reports each completed share to both analytics utilities, then logs it to the server with a
     * code for each platform: Weibo 1, WeChat 2, Moments 3, QZone 4, QQ 5. Copying the URL only
     * shows a toast and is not logged, and any other platform gets only the analytics events.
     */
    private DxyShareListener shareListener = new DxyShareListener() {
        @Override public void onComplete(Platform platform) {
            UmengAnalyticsUtil.EventAnalytics(mContext,UmengAnalyticsUtil.EVENT_V5_QUESTION_SHARE);
            DxyAnalyticsUtil.EventAnalytics(mContext,
                "app_p_v5_FAQ_Question_details",
                "app_e_v5_question_share");

            // A new presenter is built for each completed share, with null as its second argument,
            // and only its shareLog call is used.
            FaqDetailPresenter presenter = new FaqDetailPresenter(mContext, null, TAG);
            switch (platform) {
                case SINAWEIBO: {
                    showToastMessage("分享成功");
                    presenter.shareLog(mFaqId,"1");
                    break;
                }
                case WECHAT: {
                    showToastMessage("分享成功");
                    presenter.shareLog(mFaqId,"2");
                    break;
                }
                case WECHATMOMENT: {
                    showToastMessage("分享成功");
                    presenter.shareLog(mFaqId,"3");
                    break;
                }
                case QZONE: {
                    showToastMessage("分享成功");
                    presenter.shareLog(mFaqId,"4");
                    break;
                }

                case QQ:{
                    showToastMessage("分享成功");
                    presenter.shareLog(mFaqId,"5");
                    break;
                }

                case COPYURL: {
                    showToastMessage("复制成功");
                    break;
                }
                default:
                    break;
            }

        }

        @Override public void onError(Platform platform, cn.sylatec.library.share.entity.Error error) {
            showToastMessage("分享失败");
        }

        // A cancelled share shows nothing and logs nothing.
        @Override public void onCancel(Platform platform) {

        }
    };

    private void initWebview() {

        mWvQuestion.init(this);
        mWvQuestion.getSettings().setJavaScriptEnabled(true);//支持JavaScript
        mWvQuestion.setJsChromeClient(new JsChromeClient());
        mWvQuestion.setWebViewClient(new WebViewClient() {
            // Every link the page navigates to is handled natively, and the method always returns
            // true, so the web view never loads the URL itself. The patterns are matched with
            // find, so they may occur anywhere in the URL. For example,
            // ".../faq/12345?disease_name=flu" takes the first branch, with "12345" as the id and
            // "flu" as the disease name.
            @Override public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                final Uri uri = Uri.parse(url);
                if (find(url, "//dxy.com/faq/\\d{4,}\\?disease_name=*")) {
                    // Opens the FAQ list behind a login check. checkResult is true while no user
                    // is logged in, a successful login goes on to next, and a cancel goes on only
                    // when isJump is set.
                    ForceLogin.ForceLogin(FaqDetail2Activity.this, 3, new ForceLogin.CallbackListener() {
                        @Override public void next() {
                            String faqId = uri.getLastPathSegment();
                            String disease_name = uri.getQueryParameter("disease_name");
                            launchActivity(FaqList2Activity.getCallingIntent(mContext, faqId, disease_name));
                        }

                        @Override public void loginFail() {

                        }

                        @Override public boolean checkResult() {
                            return !SSOUtil.isLogin(mContext);
                        }

                        @Override public void loginSuccess() {
                            next();
                        }

                        @Override public void loginCancel(boolean isJump) {
                            if (isJump) {
                                next();
                            }
                        }
                    });

                } else if (find(url, "//dxy.com/app/i/question/comments/list/add/\\d{4,}")) {
                    //加入评论列表
                    String faqId = uri.getLastPathSegment();
                    // Comment links carry the question id as their last path segment, so
                    // ".../comments/list/add/12345" opens the comment screen for "12345" with
                    // true.
                    launchActivity(CommonCommentActivity.getCallingIntent(mContext, faqId, 0, true, "3"));


                } else if (find(url, "//dxy.com/app/i/question/comments/list/\\d{4,}")) {
                    //评论清单列表
                    String faqId = uri.getLastPathSegment();
                    // The plain list link opens the same screen with false.
                    launchActivity(CommonCommentActivity.getCallingIntent(mContext, faqId, 0, false, "3"));

                } else {
                    // Any other URL is handed to the app's general jump handling.
                    JumpManager.jump(mContext, JumpManager.getAspirinBundle(url));
                }

                return true;
            }
        });

        // The bridge is attached before loadUrl, so it is already in place when the page starts
        // loading.
        mWvQuestion.addWebAppInterface(new AppInterface(mWvQuestion));
        mWvQuestion.loadUrl(DXYHybridSDK.getInstance().getHtmlFile(mContext, "faq.html"));
    }

    /**
     * 正则匹配
     * @param url 匹配url链接
     * @param rex 规则
     * @return boolean
     */
    private boolean find(String url, String rex) {
        // Compiles the pattern on every call. find succeeds on a match anywhere in the url, not
        // only on the whole string. In the FAQ pattern, "=*" allows zero or more "=" after
        // "disease_name", so the query value itself is not checked.
        Pattern pattern = Pattern.compile(rex);
        Matcher matcher = pattern.matcher(url);
        return matcher.find();
    }


    private void initIntentExtra() {
        // Without extras, mFaqId stays null.
        if (getIntent().getExtras() != null) {
            mFaqId = getIntent().getStringExtra("faqId");
        }
    }

    public class AppInterface extends WebAppInterface {

        public AppInterface(WebView webView) {
            super(webView);
        }

        /**
         * Dispatches on the method name sent by the page. Names other than the two handled here
         * are ignored and get no callback.
         */
        @Override public void invoke(JsCallback jsCallback) {
            switch (jsCallback.getMethod()) {
                case "pageInit":
                    pageInit(jsCallback);
                    break;
                case "getServerData":
                    getServerData(jsCallback);
                    break;
            }

        }

    }

    /**
     * Replies with the FAQ id and the current font scale. A JSONException is swallowed, so the
     * page then gets whatever keys were added before the failure.
     */
    private void pageInit(JsCallback jsCallback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", mFaqId);
            jsonObject.put("fontScale", AppUtils.getFontSize(this));
        } catch (JSONException e) {
        }
        jsCallback.callback(jsonObject);
    }

    private void getServerData(final JsCallback jsCallback) {

        // Requests to the like endpoint are counted as a "helpful" analytics event before they are
        // forwarded.
        if (jsCallback.getUrl().contains("//dxy.com/app/i/user/likes/add")) {
            DxyAnalyticsUtil.EventAnalytics(mContext,
                "app_p_v5_FAQ_Question_details",
                "app_e_v5_question_helpful");
        }

        // When the page marks a request with a need_login parameter, it is sent only once the
        // login flow reaches next. A login failure or cancel sends nothing, so the page gets no
        // reply to that call from this code.
        if (jsCallback.getParams().containsKey("need_login")) {
            ForceLogin.ForceLogin(this, 7, new ForceLogin.CallbackListener() {
                @Override public void next() {
                    requestData(jsCallback);
                }

                @Override public void loginFail() {

                }

                @Override public boolean checkResult() {
                    return !SSOUtil.isLogin(mContext);
                }

                @Override public void loginSuccess() {
                    next();
                }

                @Override public void loginCancel(boolean isJump) {

                }
            });

        } else {
            requestData(jsCallback);
        }

    }

    private void requestData(final JsCallback jsCallback) {
        // Forwards the page's method type, URL and params unchanged. On success the response is
        // first checked by URL to update native views, then always returned to the page.
        mBaseApi.loadRequest(new ResponseListener<JSONObject>() {
                                 @Override
                                 public void success(JSONObject obj) {
                                     if (jsCallback.getUrl().contains("//dxy.com/app/i/qa/single")) {
                                         initFaqInfo(obj);
                                     }
                                     if (jsCallback.getUrl().contains("//dxy.com/app/i/comments/list")) {
                                         initCommentNum(obj);
                                     }
                                     jsCallback.callback(jsCallback.getServerDataResponse(obj));
                                 }

                                 @Override
                                 public void fail(String errorMsg) {
                                     // On failure the page still gets a reply, built from an empty
                                     // string instead of server data.
                                     jsCallback.callback(jsCallback.getServerDataResponse(""));
                                 }
                             }
            , jsCallback.getMethodType(), jsCallback.getUrl(), jsCallback.getParams());
    }

    /**
     * Expects a response shaped like {data: {items: [...]}} and reads only the first item. An
     * empty items array leaves the title, article id and toolbar untouched, and a parse error is
     * only logged.
     */
    private void initFaqInfo(Object obj) {
        try {
            JSONArray items = JsonUtil.getJsonArray(JsonUtil.getJsonObject(new JSONObject(obj.toString()), "data"), "items");
            if (items.length() > 0) {
                JSONObject data = JsonUtil.getJsonObject(items, 0);
                mFaqTitle = JsonUtil.getJsonStringValue(data, "title");
                mArticleId = JsonUtil.getJsonIntegerValue(data, "article_id");
                String mDiseaseName = JsonUtil.getJsonStringValue(data, "disease_name");

                // An empty or missing disease_name falls back to a fixed title.
                if (!TextUtils.isEmpty(mDiseaseName)) {
                    mToolbarView.setLeftTitle(mDiseaseName);
                } else {
                    mToolbarView.setLeftTitle("健康问答");
                }

            }
        } catch (JSONException e) {
            Logger.d("faq info parse error");
        }

    }

    private void initCommentNum(JSONObject obj) {

        // Reads data.total_items. A count of 0 or less leaves the badge as it was, and a null view
        // reference is skipped.
        int num = JsonUtil.getJsonIntegerValue(JsonUtil.getJsonObject(obj, "data"), "total_items");
        if (num > 0 && mCommentNum != null) {
            mCommentNum.setText(String.valueOf(num));
            mCommentNum.setVisibility(View.VISIBLE);
        }
    }

    private void showChangeFontFragment() {
        // Opens the dialog at the saved font index.
        int index = AppConfig.getArticleFontSize(mContext);
        FontChangeDialogFragment dialogFontChange = FontChangeDialogFragment.newInstance(index);
        dialogFontChange.setCancelable(true);
        dialogFontChange.setOnRangBarChangedListener(new FontChangeDialogFragment.OnRangBarChangedListener() {
            @Override public void onChanged(int index) {
                UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_ARTICLE_DETAIL_SWITCH_FONT);

                // The new index is stored first and then mapped to a scale: 0 gives 1, 1 gives
                // 1.2, 2 gives 1.5, and any other index keeps 1.
                AppConfig.setArticleFontSize(mContext, index);
                float num = 1f;
                switch (index) {
                    case 0:
                        num = 1f;
                        break;
                    case 1:
                        num = 1.2f;
                        break;
                    case 2:
                        num = 1.5f;
                        break;
                    default:
                        break;
                }
                // Float concatenation prints the scale, so index 1 sends
                // "javascript:changeFontSize(1.2)" and index 0 sends "changeFontSize(1.0)" to the
                // page's own function.
                mWvQuestion.loadUrl("javascript:changeFontSize(" + num + ")");
            }
        });
        // Shown through the support fragment manager, while the share dialog uses the platform
        // one.
        dialogFontChange.show(getSupportFragmentManager(), "FontChangeDialogFragment");
    }
}
