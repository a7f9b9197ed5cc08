/*
 * Lists and posts comments for one article, identified by the articleId, title and share icon
 * taken from the launching intent. onCreate reads the intent, binds the views, starts in the empty
 * state, attaches a CommentAdapter over the comments list and requests the first page. Loading,
 * liking and posting each queue a request on RequestManager with success and error listeners built
 * with this activity. Package-private fields such as comments, commentAdapter, pageIndex,
 * isLoading, isSubmitting and handler are visible to those helpers. On a result with request code
 * 2, while the user is logged in, the typed text is checked and posted as a new comment.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.util.AppUtils;
import cn.sylatec.aspirin.AppEnvironment;
import com.afollestad.materialdialogs.MaterialDialog;
import cn.sylatec.android.aspirin.entity.article.Comment;
import cn.sylatec.android.aspirin.ui.adapter.CommentActionListener;
import cn.sylatec.android.aspirin.ui.adapter.CommentAdapter;
import cn.sylatec.android.aspirin.ui.adapter.CommentItemListener;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.library.share.component.ShareDialogFragment;
import cn.sylatec.network.RequestManager;
import cn.sylatec.network.request.JsonRequest;
import cn.sylatec.sso.v2.SsoAccount;

import com.avos.avoscloud.AVAnalytics;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;

/**
 * 专栏评论
 *
 */
public class ArticleCommentActivity extends BaseActivity{

    RecyclerView commentList;
    LinearLayoutManager layoutManager;
    private LinearLayout inputLayout;
    EditText inputEdit;
    private LinearLayout emptyLayout;
    private RelativeLayout footerLayout;
    private View bottomBar;

    private String articleTitle;
    int articleId;
    /**
     * This instance is given to the adapter in onCreate, so it must be filled in place.
     */
    ArrayList<Comment> comments;
    CommentAdapter commentAdapter;
    private MaterialDialog progressDialog;

    // pagination
    int commentCount;
    int firstPage = 1;
    /**
     * Sent as page_index when loading comments.
     */
    int pageIndex = 1;
    /**
     * Kept as a string because it goes straight into the query map as items_per_page.
     */
    private String pageSize = "20";
    boolean isLoading = false;
    private String shareIcon = "";
    /**
     * Values accepted by showState; any other value leaves every view's visibility unchanged.
     */
    static int STATE_LIST = 1, STATE_EMPTY = 2;
    /**
     * Set to true when a like request is queued.
     */
    boolean isSubmitting = false;


    /**
     * Scroll listener for the comment list
     */
    private RecyclerView.OnScrollListener scrollListener = new CommentScrollListener(this);

    /**
     * Click listener for the input field and its layout
     */
    private  View.OnClickListener clickListener = new CommentClickHandler(this);

    /**
     * Handle all actions for clicking on a comment item
     */
    private CommentItemListener commentListener = new CommentActionHandler(this);

    /**
     * Listener for actions on a comment item
     */
    private CommentActionListener replyListener =new CommentLikeHandler(this);

    /**
     * Built during field initialization on the thread creating the activity, so it belongs to that
     * thread's looper.
     */
    Handler handler = new CommentHandler(this);


    /**
     * Share a comment
     *
     * @param comment The comment being shared
     */
    void shareComment(final Comment comment) {
        // Name fallback: the nickname, else the username with a fixed suffix, else a default; an
        // empty nickname with username "li" gives "li" plus the suffix.
        String createdUser = "我";
        if (!TextUtils.isEmpty(comment.nickname)) {
            createdUser = comment.nickname;
        } else if (!TextUtils.isEmpty(comment.username)) {
            createdUser = comment.username + "网友";
        }
        String title = String.format(getString(R.string.share_comment_title), articleTitle, createdUser);
        String url = String.format(getString(R.string.article_web_url), articleId) + "?source=Android#comment";
        url = String.format(getString(R.string.article_web_url), articleId) + "?source=Android#comment";
        String baseContent = "【" + articleTitle + "】" + createdUser + ": " + url + " (分享自 @健康助手 )";
        // Room left for the comment text within a 140-character total; stays 0 when the base text
        // already reaches 140 characters.
        int fnum = 0;
        if (baseContent.length() < 140) {
            fnum = 140 - baseContent.length();
        }
        String commentContent = "";
        if (!TextUtils.isEmpty(comment.content)) {
            // Example: with fnum 50 and a 200-character comment, the first 47 characters are kept
            // and "... " is appended; when fnum is 3 or less, Math.max keeps the cut at 0, so only
            // the ellipsis is inserted.
            if (comment.content.length() > fnum) {
                commentContent = comment.content.substring(0, Math.max(0, fnum - 3)) + "... ";
            } else {
                // A comment that fits is kept whole, with a trailing space before the URL.
                commentContent = comment.content + " ";
            }
        }
        String content = "【" + articleTitle + "】" + createdUser + ": " + commentContent + url + " (分享自 @健康助手 )";

        ShareDialogFragment dialogFragment = ShareDialogFragment.newInstance(shareIcon, title, "@健康助手", url, content);
        // The share outcome is reported to a callback built with this activity.
        dialogFragment.setDXYListener(new CommentShareCallback(this));

        dialogFragment.show(getSupportFragmentManager(), "AuthorArticleListActivity");
    }

    /**
     * Like a comment item.
     *
     * @param comment  comment item
     * @param position the position of comment item in input list
     */
    void praiseComment(final Comment comment, final int position) {
        // Treated as already liked when the article id is not positive or praiseStatus is 0 or
        // less; no request is sent in that case.
        if (Integer.valueOf(articleId) <= 0 || comment.praiseStatus <= 0) {
            showToast("已点赞");
        } else {
            if (!AppUtils.isNetworkAvailable(context)) {
                showToast(getString(R.string.network_error));
            } else {
                isSubmitting = true;
                String url = AppEnvironment.server(getString(R.string.comment_like_url));
                // Users who are not logged in get a separate endpoint.
                if (!SsoAccount.getInstance(context).isLoggedIn()) {
                    url = AppEnvironment.server(getString(R.string.comment_like_url_anonymous));
                }

                // The success listener carries the comment and its list position.
                CommentLikeRequest likeRequest =
                        new CommentLikeRequest(this, 1, url, new LikeSuccessListener(this, comment,position), new LikeErrorListener(this), comment);
                RequestManager.add(likeRequest);
            }
        }
    }

    /**
     * Submit a comment post request to a server
     */
    void submitComment(final String id, final String content) {
        // A non-numeric id makes Integer.valueOf throw NumberFormatException, while an empty or
        // non-positive id only shows a failure toast.
        if (TextUtils.isEmpty(id) || Integer.valueOf(id) <= 0) {
            showToast("评论失败");
        } else {
            if (!AppUtils.isNetworkAvailable(context)) {
                showToast(getString(R.string.network_error));
            } else {
                // Stored in progressDialog so dismissProgress can close it later; this replaces
                // any earlier reference.
                progressDialog = new MaterialDialog.Builder(this)
                        .content("请稍候...")
                        .progress(true, 0)
                        .build();
                progressDialog.show();
                // The event is recorded in both analytics services before the request is queued.
                AVAnalytics.onEvent(context, "event_comments_edit_add");
                MobclickAgent.onEvent(context, "event_comments_edit_add");

                PostCommentRequest commentRequest = new PostCommentRequest(this,
                        1, AppEnvironment.server(getString(R.string.comment_add_url)),new
                        PostSuccessListener(this), new PostErrorListener(this), id,content);
                RequestManager.add(commentRequest);
            }
        }
    }

    /**
     * STATE_LIST shows the list, footer and bottom bar and hides the empty layout; STATE_EMPTY
     * does the reverse.
     */
    void showState(int state) {
        if (state == STATE_LIST) {
            commentList.setVisibility(View.VISIBLE);
            footerLayout.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else if (state == STATE_EMPTY) {
            commentList.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only request code 2 is handled, and only when the user is then logged in; resultCode and
        // data are ignored.
        if (requestCode == 2) {
            if (SsoAccount.getInstance(context).isLoggedIn()) {
                // Length is checked on the untrimmed text but the trimmed text is sent, so "  ab
                // " passes the 3-character check and posts "ab".
                if (inputEdit.getText().length() < 3) {
                    showToast("不能少于3个字符");
                    inputEdit.requestFocus();
                } else if (inputEdit.getText().length() > 500) {
                    showToast("不能大于500个字符");
                    inputEdit.requestFocus();
                } else {
                    String content = inputEdit.getText().toString().trim();
                    submitComment(String.valueOf(articleId), content);
                }
            }
        }
    }

    /**
     * Gets intent value.
     */
    private void readIntent() {
        if(getIntent() != null){
            articleTitle = getIntent().getStringExtra("articleTitle");
            // Defaults to 0 when missing, which makes loadComments do nothing and praiseComment
            // report the comment as already liked.
            articleId = getIntent().getIntExtra("articleId", 0);
            shareIcon = getIntent().getStringExtra("shareIcon");
        }
    }

    /**
     * Initialize views
     */
    private void initViews() {
        Toolbar toolbar=(Toolbar)findViewById(R.id.comment_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        commentList = (RecyclerView) findViewById(R.id.comment_recycler_view);
        inputEdit = (EditText) findViewById(R.id.editText);
        inputLayout = (LinearLayout) findViewById(R.id.listLayout);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
        footerLayout = (RelativeLayout) findViewById(R.id.footerLayout);
        bottomBar = findViewById(R.id.bottomBar);
        layoutManager = new LinearLayoutManager(context);
        commentList.setLayoutManager(layoutManager);

        // The field and its surrounding layout share one click handler.
        inputEdit.setOnClickListener(clickListener);
        inputLayout.setOnClickListener(clickListener);
    }

    /**
     * Load comments request
     */
     final void loadComments() {

        // With a non-positive id no request is made and the view keeps its current state, which is
        // empty after onCreate.
        if (Integer.valueOf(articleId) > 0) {
            if (!AppUtils.isNetworkAvailable(context)) {
                showState(STATE_EMPTY);
                showToast(getString(R.string.network_error));
            } else {
                progressDialog = new MaterialDialog.Builder(this)
                        .content("请稍候...")
                        .progress(true, 0)
                        .build();
                progressDialog.show();

                // Common parameters from AppUtils, plus the article id, a fixed type, the page
                // index and the page size.
                Map<String, String> params = AppUtils.getCommonParams(context);
                params.put("obj_id", String.valueOf(articleId));
                params.put("type", "1");
                params.put("page_index", String.valueOf(pageIndex));
                params.put("items_per_page", pageSize);

                String url = AppUtils.buildUrl(AppEnvironment.server(getString(R.string.comment_list_url)), params);
                JsonRequest request = new JsonRequest(0, url, new LoadCommentsSuccessListener(this),
                        new LoadCommentsErrorListener(this));
                RequestManager.add(request);
            }
        }
    }

    /**
     * Dismiss a progress dialog
     */
    final void dismissProgress() {
        // Does nothing when no dialog was created or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_article_comment);

        readIntent();

        initViews();

        // Starts in the empty state; the list becomes visible only once showState(STATE_LIST) is
        // called.
        showState(STATE_EMPTY);
        comments = new ArrayList<>();
        // Must follow initViews, because commentList is assigned there.
        commentAdapter = new CommentAdapter(context, comments, true, commentListener, replyListener);
        commentList.setAdapter(commentAdapter);
        commentList.setOnScrollListener(scrollListener);

        loadComments();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page tracking in analytics, paired with the start in onResume.
        MobclickAgent.onPageEnd("Page_column_comments");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Page_column_comments");
    }

}
