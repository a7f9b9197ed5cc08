/*
 * Shows one article in a Browser web view under a collapsing header, and lets the reader comment
 * on it, like comments, share it or a comment, favorite it and switch the text size. onCreate runs
 * initViews, which reads the launching intent into an ArticleInfo, checks the favorite store and
 * starts the comment-count request; helper listener and task classes receive the network results
 * and call back into methods such as showArticle, updateComments and dismissProgressDialog. Java
 * talks to the loaded page through javascript: URLs whose arguments pass through escapeJsString,
 * and the page talks back through JavaScriptInterface, registered as "Android". The last comment
 * list received is cached as a JSON string in commentsJson, and every per-comment lookup parses
 * that cache again.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.util.AccountChecker;
import cn.sylatec.android.aspirin.common.util.Analytics;
import cn.sylatec.android.aspirin.common.util.AppInfoHelper;
import cn.sylatec.android.aspirin.common.util.ArticleActionHelper;
import cn.sylatec.android.aspirin.common.util.JsonUtils;
import cn.sylatec.android.aspirin.common.util.LogUtils;
import cn.sylatec.android.aspirin.common.util.NetUtil;
import cn.sylatec.android.aspirin.dao.favorite.FavoriteDao;
import cn.sylatec.android.aspirin.entity.article.ArticleInfo;
import cn.sylatec.android.aspirin.entity.article.ArticleResult;
import cn.sylatec.android.aspirin.entity.article.ArticleTag;
import cn.sylatec.android.aspirin.entity.article.Comment;
import cn.sylatec.aspirin.model.ShareContent;
import cn.sylatec.android.aspirin.preference.PreferenceHelper;
import cn.sylatec.android.aspirin.presenter.ArticleDetailPresenter;
import cn.sylatec.android.aspirin.presenter.impl.ArticleDetailPresenterImpl;
import cn.sylatec.android.aspirin.ui.AspirinApplication;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.fragment.AskIslikeDialogFragment;
import cn.sylatec.android.aspirin.ui.fragment.CommentToolDialogFragment;
import cn.sylatec.library.share.component.ShareDialogFragment;
import cn.sylatec.android.aspirin.ui.listener.ArticleCommentListener;
import cn.sylatec.android.aspirin.ui.widget.Browser;
import cn.sylatec.library.share.Platform;
import cn.sylatec.library.share.ShareManager;
import cn.sylatec.library.share.api.DxyShareListener;
import cn.sylatec.network.RequestManager;
import cn.sylatec.network.request.HttpRequest;

import com.afollestad.materialdialogs.MaterialDialog;
import com.avos.avoscloud.AVAnalytics;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.MobclickAgentJSInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements ArticleCommentListener so the presenter created in onCreate can report messages,
 * errors, likes and comment reloads back to this screen.
 */
public class ArticleDetailWebViewActivity extends BaseActivity implements ArticleCommentListener {

    /**
     * Used both as the log tag and as the request tag for the comment requests queued on
     * RequestManager.
     */
    static final String TAG = ArticleDetailWebViewActivity.class.getSimpleName();

    /** 文章正文字体的大小 */
    private static int fontSize = 16;

    /**
     * Kept so showAskIslikeDialog can tell whether its dialog is still on screen before it makes
     * another one.
     */
    private AskIslikeDialogFragment askIslikeDialog;

    private Toolbar toolbar;

    RelativeLayout tipLayout;
    private TextView tipText;

    /**
     * Custom web view that loads the article template; its own client and the JavaScript bridge
     * are attached in initViews.
     */
    Browser webView;
    private ImageView headerImage;
    ImageView authorAvatar;

    private TextView titleView;
    private TextView authorView;
    private TextView sourceView;

    private TextView overlayView;

    /**
     * Built from the intent extras in parseIntent; filled in further by code outside this class
     * before showArticle is called.
     */
    ArticleInfo article;
    /**
     * Tags rendered as clickable list items under the article body in showArticle; null or empty
     * means no tag markup.
     */
    List<ArticleTag> tags;

    /**
     * Article body HTML; showArticle and toggleFontSize do nothing with the page while it is null
     * or empty.
     */
    String htmlContent;

    /**
     * Saved in onCreateOptionsMenu so other code can change menu items, such as the favorite icon,
     * after the menu is built.
     */
    Menu menu;

    /** 分享用的图片地址 */
    String imageUrl;

    /** 是否添加了收藏 */
    boolean favorited = false;
    /** 图片是否已经加载 */
    private boolean imageLoaded = false;

    /**
     * Code of the platform last chosen for sharing, set by recordSharePlatform; 0 means none, and
     * requestShareInfo sends nothing while it stays 0.
     */
    private int shareType = 0;

    /**
     * True only when the intent extra "firstpage" holds the exact string "firstpage".
     */
    boolean firstPage = false;
    boolean authorPage = false;
    boolean scrollToComment = false;

    /**
     * Scroll distance in pixels, set to 200 in initViews.
     */
    private int scrollThreshold;

    private LinearLayout authorLayout;

    private LinearLayout likeBar;

    /*评论输入框*/
    EditText commentInput;
    private LinearLayout commentBar;
    NestedScrollView scrollView;
    private TextView commentCountView;

    /**
     * Last positive comment total from the server; updateComments keeps the old value when the
     * server reports zero.
     */
    private int commentCount = 0;

    /**
     * Read in onDestroy, together with the stored refresh-pending preference, to decide whether to
     * clear that preference.
     */
    private boolean pendingRefresh = false;

    private AppBarLayout appBarLayout;
    private CoordinatorLayout coordinatorLayout;

    /**
     * Reused while its dialog is showing so that repeated taps in the page do not stack several
     * comment menus.
     */
    CommentToolDialogFragment commentToolDialog;

    ArticleDetailPresenter presenter;

    boolean liked = false;
    // 缓存评论数据
    private String commentsJson = "";

    // 被点击的评论 id
    String commentId = "";
    String pendingText = "";

    /**
     * One listener shared by the author row, tip banner, like bar, comment bar, comment input and
     * the comment menu dialog.
     */
    private View.OnClickListener clickListener = new ArticleClickListener(this);

    private Toolbar.OnMenuItemClickListener menuItemClickListener = new ArticleMenuItemClickListener(this);

    /**
     * Bridge the page calls as window.Android; the tag markup built in showArticle calls
     * onTagClick through that name.
     */
    public class JavaScriptInterface {
        final ArticleDetailWebViewActivity activity;

        public JavaScriptInterface(ArticleDetailWebViewActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void clickItem(String commentId) {
            activity.commentId = commentId;
            activity.showCommentToolDialog(activity.isOwnComment(activity.commentId));
        }

        @JavascriptInterface
        public void onTagClick(String id, String name, String type) {
            Analytics.onEvent(activity.context, "app_p_health_column_details", "app_e_click_sub", id);
            Intent intent = new Intent(activity.context, SubscribeArticleListActivity.class);
            intent.putExtra("tagId", Integer.valueOf(id));
            intent.putExtra("tagName", name);
            intent.putExtra("tagType", Integer.valueOf(type));
            activity.openActivity(intent);
        }

    }

    /**
     * ArticleHandler is given this activity to handle messages posted to it.
     */
    Handler handler = new ArticleHandler(this);

    /**
     * Makes a new dialog only if none exists or the last one has no live Dialog (it was
     * dismissed); while one is showing, the call does nothing and the new showDelete value is not
     * applied.
     */
    private void showCommentToolDialog(boolean showDelete) {
        // 该条评论是自己的评论就显示删除按钮
        AppInfoHelper.onEvent(context, "event_comments_more");
        if (commentToolDialog == null) {
            commentToolDialog = CommentToolDialogFragment.newInstance(showDelete);
            commentToolDialog.setClickListener(clickListener);
            commentToolDialog.show(getSupportFragmentManager(), "DialogCommentToolFragment");
        } else if (commentToolDialog.getDialog() == null) {
            commentToolDialog = null;
            commentToolDialog = CommentToolDialogFragment.newInstance(showDelete);
            commentToolDialog.setClickListener(clickListener);
            commentToolDialog.show(getSupportFragmentManager(), "DialogCommentToolFragment");
        }
    }

    /**
     * Shows the non-cancelable like-prompt only when AccountChecker says to ask, and, like the
     * comment menu, only if no earlier prompt is still showing; any exception while deciding or
     * showing is swallowed.
     */
    final void showAskIslikeDialog() {
        try {
            if (AccountChecker.getInstance(context).shouldShowAsk()) {
                if (askIslikeDialog == null) {
                    askIslikeDialog = AskIslikeDialogFragment.newInstance();
                    askIslikeDialog.setCancelable(false);
                    askIslikeDialog.show(activity.getSupportFragmentManager(),
                            "DialogAskIslikeFragment");
                } else if (askIslikeDialog.getDialog() == null) {
                    askIslikeDialog = null;
                    askIslikeDialog = AskIslikeDialogFragment.newInstance();
                    askIslikeDialog.setCancelable(false);
                    askIslikeDialog.show(activity.getSupportFragmentManager(),
                            "DialogAskIslikeFragment");
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * 根据传入的分享目标平台参数,记录用户的分享平台
     */
    private void recordSharePlatform(Platform platform) {
        // Maps platforms to codes 1 to 5 (Sina Weibo 1, WeChat 2, Moments 3, Qzone 4, QQ 5); null
        // or any other platform leaves the previous code in place.
        if (platform != null) {
            if (Platform.SINAWEIBO == platform) {
                shareType = 1;
            }
            if (Platform.WECHAT == platform) {
                shareType = 2;
            }
            if (Platform.WECHATMOMENT == platform) {
                shareType = 3;
            }
            if (Platform.QZONE == platform) {
                shareType = 4;
            }
            if (Platform.QQ == platform) {
                shareType = 5;
            }
        }
    }

    /**
     * Held in a field so dismissProgressDialog can close it when the comment request finishes.
     */
    private MaterialDialog progressDialog;

    /**
     * 提交评论,未登录时只给出提示
     */
    private void postComment(String objId, String content) {
        // The object id must be a positive decimal integer; an empty id shows a failure toast
        // without sending anything.
        if (!TextUtils.isEmpty(objId) && Integer.valueOf(objId) > 0) {
            if (AppInfoHelper.isLogin(context)) {
                AVAnalytics.onEvent(context, "event_comments_edit_add");
                MobclickAgent.onEvent(context, "event_comments_edit_add");

                // Indeterminate spinner shown while the comment is posted; the request listeners
                // are expected to close it through dismissProgressDialog.
                progressDialog = new MaterialDialog.Builder(this).content("请稍候...").progress(true,
                        0).build();
                progressDialog.show();

                // The request is handed the article id and the text; PostCommentListener also gets
                // the id so it can act on the same article when the post succeeds.
                PostCommentRequest request = new PostCommentRequest(this, 1,
                        getString(R.string.post_comment_url),
                        new PostCommentListener(this, objId),
                        new PostCommentErrorListener(this), objId, content);
                RequestManager.getInstance().addRequest(request);
            } else {
                showToast(getString(R.string.not_logon));
            }
        } else {
            showToast("评论失败");
        }
    }

    /**
     * Built once and reused by every comment share dialog.
     */
    private DxyShareListener commentShareListener = new CommentShareListener(this);

    /**
     * 分享一条评论
     */
    private void shareComment(String nickName, String address, String content) {
        Analytics.onEvent(context, "app_p_health_column_details", "app_e_comments_share");
        // A missing nick name falls back to the commenter's address followed by a word for
        // "netizen", or to a word for "me" when the address is empty too.
        if (TextUtils.isEmpty(nickName)) {
            if (!TextUtils.isEmpty(address)) {
                nickName = address + "网友";
            } else {
                nickName = "我";
            }
        }
        String shareTitle = String.format(getString(R.string.article_comment_share_title),
                article.getTitle(), nickName);
        String shareUrl = String.format(getString(R.string.article_comment_share_url),
                article.getId()) + "?source=Android#comment";
        String shareText = "【" + article.getTitle() + "】" + nickName + ": " + shareUrl + " (分享自 @健康小站)";
        // Room left for the comment text in a 140-character post, measured on the text without the
        // comment; for example, a 120-character base leaves 20, and a base of 140 or more leaves
        // 0.
        int textLimit = 0;
        if (shareText.length() < 140) {
            textLimit = 140 - shareText.length();
        }
        if (!TextUtils.isEmpty(content)) {
            content = content.trim();
            // Long comments are cut so that the cut text plus "..." fits the room: with 20
            // characters of room, a 30-character comment keeps its first 17 characters and gains
            // "...", making 20; with 0 room only "..." remains.
            if (content.length() > textLimit) {
                content = content.substring(0, Math.max(textLimit - 3, 0)) + "...";
            }
            content += " ";
        }
        shareText = "【" + article.getTitle() + "】 " + nickName + ": " + content + shareUrl + " (分享自 @健康小站 )";
        // Falls back to the article's own image when no share image has been set; the fallback is
        // stored in imageUrl and kept for later shares.
        if (TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(article.getImageUrl())) {
            imageUrl = article.getImageUrl();
        }

        ShareContent shareContent = new ShareContent(3);
        shareContent.title = shareTitle;
        shareContent.setUrl(shareUrl);
        shareContent.setImageUrl(imageUrl);
        shareContent.setText("分享自 @健康小站");

        ShareDialogFragment shareDialog = ShareDialogFragment.newInstance(shareContent);
        shareDialog.setShowType(2);
        shareDialog.setShareListener(commentShareListener);
        shareDialog.show(getSupportFragmentManager(), "ArticleDetailActivity2");
    }

    /**
     * Handles the comment-list response: it reads data.total_items, and only when that total is
     * positive does it update the count label, replace the commentsJson cache and push the items
     * into the page's showComment function.
     */
    private void updateComments(JSONObject json) {
        try {
            JSONObject dataObject = JsonUtils.getJSONObject(json, "data");
            int count = JsonUtils.optInt(dataObject, "total_items", 0);
            if (count > 0) {
                commentCount = count;
                commentCountView.setText("(" + commentCount + ")");
                commentsJson = Comment.getItemsJson(json);
                // The cached JSON is escaped because it is embedded in a single-quoted JavaScript
                // string inside a javascript: URL.
                webView.loadUrl("javascript:showComment('" + escapeJsString(commentsJson) + "')");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShowMessage(String message) {
        showToast(message);
    }

    @Override
    public void onShowError(String error) {
        showToast(error);
    }

    @Override
    public void onRefreshFinished() {

    }

    @Override
    public void onArticleFetched(ArticleResult articleResult) {
    }

    @Override
    public void onLikeSuccess() {
        showToast(getResources().getString(R.string.like_success));

        // The new count is the cached like_count plus one, for example 4 becomes 5; a comment not
        // in the cache counts as 0, so the page shows 1.
        int old = getCommentLikeCount(commentId);
        int newCount = old + 1;
        webView.loadUrl("javascript:changeLikeState('" + escapeJsString(commentId) + "','" + newCount + "')");
    }

    /* 将文本转义为可放入单引号或双引号 JavaScript 字符串中的形式 */
    private static String escapeJsString(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c > 0x7e || c == '\'' || c == '"' || c == '\\' || c == '%'
                    || c == '<' || c == '>' || c == '&') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public void onCommentsLoaded(Comment comments) {

    }

    @Override
    public void onCommentClick(String commentId) {
    }

    @Override
    public void onLoadComments() {
        // Reloads only the first page of comments for the current article, the same page shown
        // when the article opened.
        loadComments(String.valueOf(article.getId()));
    }

    /**
     * Built once and reused by every article share dialog.
     */
    private DxyShareListener articleShareListener = new ArticleShareListener(this);

    /* 展开 AppBarLayout */
    public void expandAppBar() {
        // Works only while the app bar is a direct child of the CoordinatorLayout; otherwise the
        // cast to CoordinatorLayout.LayoutParams fails.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        if (behavior != null) {
            // Sends the behavior a vertical fling of 10000 that is marked as already consumed,
            // with no target view; a consumed fling makes the behavior animate its offset rather
            // than start a real fling.
            behavior.onNestedFling(coordinatorLayout, appBarLayout, null, 0, 10000, true);
        }
    }


    /**
     * Finds the views and wires the web view, toolbar and click listeners; it also reads the
     * intent and starts loading, so it must run after setContentView.
     */
    private void initViews() {
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        scrollView = (NestedScrollView) findViewById(R.id.scrollview);

        tipLayout = (RelativeLayout) findViewById(R.id.rl_tip);
        tipText = (TextView) findViewById(R.id.tv_tip);
        webView = (Browser) findViewById(R.id.article_browser);

        authorLayout = (LinearLayout) findViewById(R.id.ll_author);
        authorView = (TextView) findViewById(R.id.tv_author);
        sourceView = (TextView) findViewById(R.id.tv_source);
        authorAvatar = (ImageView) findViewById(R.id.iv_author_image);
        headerImage = (ImageView) findViewById(R.id.iv_title_image);
        titleView = (TextView) findViewById(R.id.tv_title);
        overlayView = (TextView) findViewById(R.id.tv_overlay);

        // The client and the bridge are attached before any page loads, so the template's first
        // scripts can already reach them.
        webView.setmWebViewClient(new ArticleWebViewClient(this));
        // The name "Android" must match the window.Android calls in the page and in the tag markup
        // built by showArticle.
        webView.addJavascriptInterface(new JavaScriptInterface(this), "Android");
        webView.setJavaScriptInterFace(new JavaScriptInterface(this));
        new MobclickAgentJSInterface(context, webView);

        // Alpha 128 makes the overlay background about half transparent over the header image.
        overlayView.getBackground().setAlpha(128);

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(menuItemClickListener);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setHomeAsUpIndicator(R.mipmap.actionbar_back);

        scrollThreshold = 200;
        // parseIntent must run before loadArticle, which reads the article id and image set here.
        parseIntent();
        loadArticle();

        authorLayout.setOnClickListener(clickListener);
        tipLayout.setOnClickListener(clickListener);

        // These views are found after loadArticle has started its request; loadArticle itself does
        // not touch them.
        likeBar = (LinearLayout) findViewById(R.id.ll_like_count);
        commentInput = (EditText) findViewById(R.id.comment_et_input);
        commentBar = (LinearLayout) findViewById(R.id.ll_comment_bar);
        commentCountView = (TextView) findViewById(R.id.tv_comment_count);

        likeBar.setOnClickListener(clickListener);
        commentBar.setOnClickListener(clickListener);
        commentInput.setOnClickListener(clickListener);

        // NestedScrollView 滑动监听
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ArticleScrollListener(this));

    }

    /**
     * Builds the ArticleInfo only from the extras present: a missing id becomes 0, which stops
     * loadArticle from asking for a comment count, and empty strings do not replace fields already
     * set.
     */
    private void parseIntent() {
        if (getIntent() != null) {
            if (article == null) {
                article = new ArticleInfo();
            }
            if ("firstpage".equals(getIntent().getStringExtra("firstpage"))) {
                firstPage = true;
            }
            authorPage = getIntent().getBooleanExtra("authorPage", false);
            article.setId(getIntent().getIntExtra("id", 0));
            String time = getIntent().getStringExtra("time");
            if (!TextUtils.isEmpty(time)) {
                article.setTime(time);
            }
            String title = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                article.setTitle(title);
            }
            String pic = getIntent().getStringExtra("img");
            if (!TextUtils.isEmpty(pic)) {
                article.setPicture(pic);
            }
            String author = getIntent().getStringExtra("author");
            if (!TextUtils.isEmpty(author)) {
                article.setAuthor(getIntent().getStringExtra("author"));
            }
            scrollToComment = getIntent().getBooleanExtra("isScrollComment", false);
        }
    }

    private void loadArticle() {
        // The favorite state is read before the options menu is built, so onCreateOptionsMenu can
        // show the filled favorite icon.
        favorited = FavoriteDao.getInstance(context).isFavorite(article.getId());

        // Starts the header image early when the intent supplied one, and marks it loaded so
        // showArticle does not load it a second time.
        if (article.getImageUrl() != null) {
            RequestManager.getInstance().loadImage(article.getImageUrl(), headerImage);
            imageLoaded = true;
        }
        if (article.getId() != 0) {
            loadCommentCount(String.valueOf(article.getId()));
        }
    }

    /**
     * 显示文章的作者、来源、标题、图片和正文
     */
    final void showArticle() {
        if (!TextUtils.isEmpty(article.getSource())) {
            sourceView.setText(article.getSource());
            // With a source present, the author name gets a trailing comma so the two labels read
            // as one line.
            authorView.setText(article.getAuthorName() + ", ");
        } else {
            authorView.setText(article.getAuthorName());
        }
        if (!TextUtils.isEmpty(article.getAuthorAvatar())) {
            // The avatar is loaded through AuthorAvatarListener, which receives the image, rather
            // than straight into the view; the view is only made visible here.
            AuthorAvatarListener avatarListener = new AuthorAvatarListener(this);
            RequestManager.getInstance().loadImage(article.getAuthorAvatar(), avatarListener);
            authorAvatar.setVisibility(View.VISIBLE);
        } else {
            authorAvatar.setVisibility(View.GONE);
        }
        titleView.setText(article.getTitle());
        // Loads the header image only if loadArticle did not already do so from the intent.
        if (article.getImageUrl() != null && !imageLoaded) {
            RequestManager.getInstance().loadImage(article.getImageUrl(), headerImage);
            imageLoaded = true;
        }
        if (!TextUtils.isEmpty(htmlContent)) {
            StringBuffer tagsHtml = new StringBuffer();
            if (tags != null && tags.size() > 0) {
                for (ArticleTag tag : tags) {
                    // Tag values passed as JavaScript arguments inside the onClick attribute go
                    // through escapeJsString, while the visible name is HTML-encoded;
                    // String.valueOf turns a null name into the text "null".
                    tagsHtml.append("<li><span onClick=\"window.Android.onTagClick('"
                            + escapeJsString(String.valueOf(tag.id)) + "','"
                            + escapeJsString(String.valueOf(tag.name)) + "', '"
                            + escapeJsString(String.valueOf(tag.type)) + "')\"><i>"
                            + TextUtils.htmlEncode(String.valueOf(tag.name)) + "</i></span></li>");
                }
                LogUtils.d(TAG, "html: " + tagsHtml.toString());
            }
            // The stored size is read each time so the page is drawn at the size last chosen with
            // toggleFontSize.
            fontSize = PreferenceHelper.getInstance(context).getFontSize();
            // The template is filled with the font size, the body HTML and the tag list, in that
            // order.
            webView.loadTemplate("article_comment_detail2.htm", String.valueOf(fontSize), htmlContent,
                    tagsHtml.toString());
        }
    }

    public void requestShareInfo() {
        // Sends nothing until recordSharePlatform has stored a known platform code.
        if (shareType != 0) {
            String api = context.getResources().getString(R.string.share_info_url);

            StringBuffer sb = new StringBuffer();
            try {
                sb.append("?id=" + article.getId());
                // The title and user name are URL-encoded as UTF-8. The other values are appended
                // as they are.
                sb.append("&title=" + URLEncoder.encode(article.getTitle(), "utf-8"));
                sb.append("&ver=" + AppInfoHelper.getVersionName(context));
                sb.append("&ac=YOUR_APP_CODE");
                sb.append("&mc=" + AppInfoHelper.getDeviceId(context));
                sb.append("&u=" + URLEncoder.encode(String.valueOf(NetUtil.getUserName(context)), "utf-8"));
                sb.append("&share_type=" + shareType);
            } catch (UnsupportedEncodingException e) {
            }

            // If UTF-8 encoding threw, the query holds only the parts appended before the failure.
            String shareInfoUrl = api + sb.toString();
            LogUtils.d(TAG, "newsRequest---url: " + api);
            HttpRequest request = new HttpRequest(0,
                    shareInfoUrl, new ShareInfoListener(this),
                    new ShareInfoErrorListener(this));
            RequestManager.getInstance().addRequest(request);
        }
    }

    private void loadCommentCount(String articleId) {
        // Asks for the comment count of one article; CommentCountListener handles the reply.
        String url = getString(R.string.comment_count_url);
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", articleId);
        HttpRequest request = new HttpRequest(url, params, new CommentCountListener(this),
                new CommentCountErrorListener(this));
        RequestManager.getInstance().addRequest(request, TAG, true);
    }

    /**
     * 请求文章的评论,用于文章底部评论数据显示
     */
    final void loadComments(String articleId) {
        // Starts from the app's common request parameters, then asks for page 1 with 5 items of
        // type 1, the short list shown under the article.
        Map<String, String> params = AppInfoHelper.getCommonParams(context);
        params.put("obj_id", articleId);
        params.put("type", "1");
        params.put("page_index", "1");
        params.put("items_per_page", "5");

        String url = getString(R.string.dxy_comment_list_enter);
        HttpRequest request = new HttpRequest(url,
                params,
                new CommentListListener(this),
                new CommentListErrorListener(this));
        RequestManager.getInstance().addRequest(request, TAG);
    }

    /* 判断是否是自己的评论 */
    final boolean isOwnComment(String currentCommentId) {
        // Returns true only when the id parses, the comment is in the cache and the user is logged
        // in with a user name equal to the comment's nick_name; a bad id, a missing cache or any
        // JSON error gives false.
        try {
            int id = Integer.valueOf(currentCommentId);
            JSONObject object = findCommentById(id);
            if (object != null && object.has("id") && id == JsonUtils.getInt(object, "id")) {
                if (object.has("nick_name")) {
                    if (NetUtil.isLogin(context) && NetUtil.getUserName(
                            context).equals(object.getString("nick_name"))) {
                        return true;
                    }
                }

            }
        } catch (Exception e) {

        }
        return false;
    }

    /* 获取评论的昵称 */
    final String getCommentNickName(String currentCommentId) {
        // Returns an empty string when the id does not parse, the comment is not cached or it has
        // no nick_name.
        try {
            int id = Integer.valueOf(currentCommentId);
            JSONObject object = findCommentById(id);
            if (object != null && object.has("nick_name")) {
                return JsonUtils.getString(object, "nick_name");
            }
        } catch (Exception e) {
        }
        return "";
    }

    /* 获取评论的地址 */
    final String getCommentAddress(String currentCommentId) {
        // Returns an empty string when the id does not parse, the comment is not cached or it has
        // no address.
        try {
            int id = Integer.valueOf(currentCommentId);
            JSONObject object = findCommentById(id);
            if (object != null && object.has("address")) {
                return JsonUtils.getString(object, "address");
            }
        } catch (Exception e) {
        }
        return "";
    }

    /* 得到评论的内容 */
    final String getCommentContent(String currentCommentId) {
        // Returns an empty string when the id does not parse, the comment is not cached or it has
        // no content.
        try {
            int id = Integer.valueOf(currentCommentId);
            JSONObject object = findCommentById(id);
            if (object != null && object.has("content")) {
                return JsonUtils.getString(object, "content");
            }
        } catch (Exception e) {
        }
        return "";
    }

    /* 得到评论的赞的数量 */
    private int getCommentLikeCount(String currentCommentId) {
        // Returns 0 when the id does not parse, the comment is not cached or it has no like_count.
        try {
            int id = Integer.valueOf(currentCommentId);
            JSONObject object = findCommentById(id);
            if (object != null && object.has("like_count")) {
                return JsonUtils.getInt(object, "like_count");
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /* 根据id查找对应的JSONObject对象 */
    private JSONObject findCommentById(int id) {
        // Parses commentsJson again on each call and returns the first element whose integer id
        // matches; an empty cache or bad JSON throws, and the exception is swallowed, so the
        // result is null.
        try {
            JSONArray datas = new JSONArray(commentsJson);
            for (int i = 0; i < datas.length(); i++) {
                JSONObject object = datas.getJSONObject(i);
                if (object.has("id") && id == JsonUtils.getInt(object, "id")) {
                    return object;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 在 16 和 18 之间切换正文字号
     */
    final void toggleFontSize() {
        // 18 becomes 16, and any other value becomes 18; the size is saved at once so showArticle
        // uses it the next time it runs.
        fontSize = fontSize == 18 ? 16 : 18;
        PreferenceHelper.getInstance(context).setFontSize(fontSize);

        if (htmlContent != null && !"".equals(htmlContent)) {
            // The page is updated in place through its changeFontSize function, so it is not
            // reloaded.
            webView.loadUrl("javascript:changeFontSize('" + fontSize + "')");
        }
    }

    /**
     * 用户点击收藏按钮
     * 判断是否登录来决定能否收藏
     */
    final void onCollectClick() {
        // Logged-out users get a choice dialog handled by LoginCollectCallback; logged-in users
        // have the favorite action run by ArticleActionHelper.
        if (!userSession.isLogin()) {
            new MaterialDialog.Builder(this).content("需要登录").positiveText(R.string.collect_tip).negativeText(R.string.login)
                    .positiveColorRes(R.color.dialog_button_text).negativeColorRes(R.color.dialog_button_text)
                    .callback(new LoginCollectCallback(this)).show();
        } else {
            ArticleActionHelper.run(new CollectArticleTask(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 retries the comment submit on return, whatever the result code;
        // submitComment checks the login again before posting.
        if (requestCode == 2) {
            submitComment();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_article_detail, menu);
        this.menu = menu;

        MenuItem collectionItem = menu.findItem(R.id.menu_action_collect);
        // Only the favorited state changes the icon; otherwise the icon from the menu resource
        // stays.
        if (favorited) {
            collectionItem.setIcon(R.mipmap.actionbar_favorite);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        // The share manager is set up with this activity before any share dialog can open.
        ShareManager.getInstance().init(this);
        AVAnalytics.onEvent(context, "event_news_detail");
        MobclickAgent.onEvent(activity, "event_news_detail");
        Analytics.onEvent(context, "app_p_home", "app_e_news_detail");

        initViews();

        // The presenter is made after initViews, so callbacks on its listener interface find the
        // views already bound.
        presenter = new ArticleDetailPresenterImpl(context, this);
    }

    /*
    * 提交评论
    **/
    final void submitComment() {
        if (NetUtil.isLogin(context)) {
            // Length limits use the raw text before trimming and allow 3 to 500 characters
            // inclusive, so "  a " (4 chars) passes and is posted as "a".
            if (commentInput.getText().length() < 3) {
                showToast("不能少于3个字符");
                commentInput.requestFocus();
                return;
            } else if (commentInput.getText().length() > 500) {
                showToast("不能大于500个字符");
                commentInput.requestFocus();
                return;
            } else {
                AppInfoHelper.onEvent(context, "event_comments_edit_add");
                Analytics.onEvent(context, "app_p_health_column_details", "app_e_comments_edit_add");

                String content = commentInput.getText().toString().trim();
                postComment(String.valueOf(article.getId()), content);
            }

        } else {
            // A logged-out user gets a dialog whose buttons are handled by LoginCommentCallback
            // instead of a post.
            new MaterialDialog.Builder(this).content(R.string.account_limit).positiveText(R.string.account_limit_tip)
                    .negativeText(R.string.login).positiveColorRes(R.color.dialog_button_text).negativeColorRes(R.color.dialog_button_text)
                    .callback(new LoginCommentCallback(this)).show();

            return;
        }
    }

    /*
    * 关闭进度对话框
    **/
    final void dismissProgressDialog() {
        // Safe to call when no dialog was ever shown, or after it has been closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    final void shareArticle() {
        // The same image fallback as in shareComment: the article's image is used and kept when no
        // share image has been set.
        if (TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(article.getImageUrl())) {
            imageUrl = article.getImageUrl();
        }
        String shareTitle = article.getTitle();
        // Unlike a comment share, the link has no #comment anchor, so it opens the article itself.
        String shareUrl = String.format(getString(R.string.show_article_url),
                article.getId()) + "?source=Android";

        ShareContent shareContent = new ShareContent(3);
        shareContent.title = shareTitle;
        shareContent.setUrl(shareUrl);
        shareContent.setImageUrl(imageUrl);
        shareContent.setText("分享自 @健康小站");

        ShareDialogFragment shareDialog = ShareDialogFragment.newInstance(shareContent);
        shareDialog.setShowType(2);
        shareDialog.setShareListener(articleShareListener);
        shareDialog.show(getSupportFragmentManager(), "ArticleDetailActivity");
    }

    final void showTip() {
        // The tip is shown once; the flag is cleared right after it is shown, so it does not
        // appear again.
        if (PreferenceHelper.getInstance(context).shouldShowArticleTip()) {
            tipText.setText(R.string.article_tip);
            tipLayout.setVisibility(View.VISIBLE);

            PreferenceHelper.getInstance(context).setShowArticleTip(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The article title goes with the event as its label, or an empty label when there is no
        // article.
        MobclickAgent.onEvent(this, "event_news_detail",((article != null) ? article.getTitle() : ""));
        MobclickAgent.onPageStart("Page_health_column_detail");

        // Marks this screen as the current page in the app-wide field before page-time tracking
        // starts.
        AspirinApplication.currentPage = "app_p_health_column_details";
        Analytics.onPageStart(this, "app_p_health_column_details");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page timers started in onResume, using the same page names.
        MobclickAgent.onPageEnd("Page_health_column_detail");

        Analytics.onPageEnd(this, "app_p_health_column_details");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the stored refresh-pending flag only when this screen also set pendingRefresh.
        if (PreferenceHelper.getInstance(context).isRefreshPending() && pendingRefresh) {
            PreferenceHelper.getInstance(context).setRefreshPending(false);
        }
    }
}
