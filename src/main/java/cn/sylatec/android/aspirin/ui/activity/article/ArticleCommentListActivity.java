/*
 * Shows the paged comment list for one article and lets the user post, reply to, like, delete and
 * share comments. Loading and every server action go through ArticleDetailPresenter. The presenter
 * reports back through the ArticleCommentListener callbacks, which update the comments list, the
 * adapter and the content or empty view. Scrolling, clicks and share results are handled by
 * separate listener classes built with this activity. Several fields are package-private, which
 * puts them within reach of those classes in the same package.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.util.AppInfoHelper;
import cn.sylatec.android.aspirin.common.util.Analytics;
import cn.sylatec.android.aspirin.common.util.NetUtil;
import cn.sylatec.android.aspirin.entity.article.ArticleResult;
import cn.sylatec.android.aspirin.entity.article.Comment;
import cn.sylatec.android.aspirin.entity.article.CommentQuote;
import cn.sylatec.aspirin.model.ShareContent;
import cn.sylatec.android.aspirin.presenter.ArticleDetailPresenter;
import cn.sylatec.android.aspirin.presenter.impl.ArticleDetailPresenterImpl;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.CommentActionListener;
import cn.sylatec.android.aspirin.ui.adapter.CommentAdapter;
import cn.sylatec.android.aspirin.ui.fragment.CommentToolDialogFragment;
import cn.sylatec.library.share.component.ShareDialogFragment;
import cn.sylatec.android.aspirin.ui.view.ArticleCommentListener;
import cn.sylatec.library.share.api.DxyShareListener;

import java.util.ArrayList;

public class ArticleCommentListActivity extends BaseActivity implements ArticleCommentListener {

  private RecyclerView commentRecycler;
  private View progressView;
  /**
   * The fields from here on without private are shared with the helper listeners: currentComment
   * holds the comment that the last tool, reply, like or delete action targets.
   */
  LinearLayoutManager layoutManager;
  EditText commentInput;
  private LinearLayout inputLayout;
  private LinearLayout emptyLayout;
  private RelativeLayout contentLayout;
  CommentAdapter commentAdapter;
  Comment currentComment;
  ArticleDetailPresenter commentPresenter;
  CommentToolDialogFragment toolFragment;

  private String articleTitle = "";

  /**
   * Paging state: pageIndex is the next page to request, starting at 1, and loading marks a
   * request in flight so the list does not ask twice.
   */
  int currentPage = 1;
  int totalPages;
  int pageIndex = 1;
  String pageSize = "20";
  boolean loading = false;
  boolean hasMore = false;

  /**
   * Plain int tags that select a branch in switchState; any other value leaves the views
   * unchanged.
   */
  private static int stateContent = 1;
  private static int stateEmpty = 2;

  private String shareIcon = "";

  private ArrayList<Comment> comments;
  /**
   * A non-empty value marks the next posted comment as a reply to currentComment.
   */
  String replyTo = "";
  int articleId;

  private RecyclerView.OnScrollListener scrollListener = new CommentScrollListener(this);

  private CommentActionListener adapterListener = new CommentActionListenerImpl(this);

  private View.OnClickListener clickListener = new CommentClickListener(this);

  private DxyShareListener shareListener = new CommentShareListener(this);

  /**
   * The presenter is created first and the extras are read before the first load, so articleId is
   * set when page 1 is requested.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_article_comment);
    commentPresenter = new ArticleDetailPresenterImpl(context, this);

    readIntentExtras();
    setupToolbar();
    findViews();

    comments = new ArrayList<>();
    commentAdapter = new CommentAdapter(context, comments, true, adapterListener);
    commentRecycler.setAdapter(commentAdapter);
    commentRecycler.addOnScrollListener(scrollListener);
    commentPresenter.loadComments(String.valueOf(articleId), String.valueOf(pageIndex), pageSize);
  }

  private void findViews() {
    commentRecycler = (RecyclerView) findViewById(R.id.commentRecycler);
    commentInput = (EditText) findViewById(R.id.commentInput);
    inputLayout = (LinearLayout) findViewById(R.id.inputLayout);
    emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
    contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
    progressView = findViewById(R.id.bigProgress);

    layoutManager = new LinearLayoutManager(context);
    commentRecycler.setLayoutManager(layoutManager);

    commentInput.setOnClickListener(clickListener);
    inputLayout.setOnClickListener(clickListener);
  }

  private void setupToolbar() {
    Toolbar toolbar = (Toolbar) findViewById(R.id.commentToolbar);
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
  }

  private void readIntentExtras() {
    if (getIntent() != null) {
      articleTitle = getIntent().getStringExtra("articleTitle");
      // Falls back to 0 when no article id was passed.
      articleId = getIntent().getIntExtra("articleId", 0);
      shareIcon = getIntent().getStringExtra("shareIcon");
    }
  }

  /**
   * Shows either the list with its input area or the empty layout, and hides the progress view in
   * both cases.
   */
  private void switchState(int state) {
    if (state == stateContent) {
      commentRecycler.setVisibility(View.VISIBLE);
      contentLayout.setVisibility(View.VISIBLE);
      progressView.setVisibility(View.GONE);
      emptyLayout.setVisibility(View.GONE);
    } else if (state == stateEmpty) {
      commentRecycler.setVisibility(View.GONE);
      contentLayout.setVisibility(View.GONE);
      progressView.setVisibility(View.GONE);
      emptyLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * owner is true only when the user is logged in and currentComment has a non-empty username
   * equal to the logged-in name. A new dialog is shown when none exists or when the old one has no
   * dialog. If the old one still has its dialog, nothing happens.
   */
  final void showCommentTool() {
    boolean owner = false;
    if (NetUtil.isLoggedIn(context)) {
      if (currentComment != null) {
        if (!TextUtils.isEmpty(currentComment.username) && currentComment.username.equals(
            NetUtil.getUserName(context))) {
          owner = true;
        }
      }
    }
    if (toolFragment == null) {
      toolFragment = CommentToolDialogFragment.newInstance(owner);
      toolFragment.setClickListener(clickListener);
      toolFragment.show(getSupportFragmentManager(), "DialogCommentToolFragment");
    } else {
      if (toolFragment.getDialog() == null) {
        toolFragment = null;
        toolFragment = CommentToolDialogFragment.newInstance(owner);
        toolFragment.setClickListener(clickListener);
        toolFragment.show(getSupportFragmentManager(), "DialogCommentToolFragment");
      }
    }
  }

  /**
   * The name falls back from the username to the location plus "网友", and then to "我" when both are
   * empty.
   */
  private void shareComment(Comment comment) {
    Analytics.onEvent(context, "app_p_health_column_details", "app_e_comments_share");

    String name = "我";
    if (!TextUtils.isEmpty(comment.username)) {
      name = comment.username;
    } else {
      if (!TextUtils.isEmpty(comment.location)) {
        name = comment.location + "网友";
      }
    }

    String title = String.format(getString(R.string.share_comment_title), articleTitle, name);
    String articleUrl = String.format(getString(R.string.share_comment_url), articleId) + "?source=Android#comment";

    String normalWeiboText = "【" + articleTitle + "】" + name + ": " + articleUrl + " (分享自 @健康助手)";
    // This is the space left under 140 characters once the fixed text is in place. For example,
    // fixed text of 100 characters leaves 40, so 60 characters of content become the first 37 plus
    // "... ". Fixed text of 140 or more leaves 0, and the content shrinks to just "... ".
    int legth = 0;
    if (normalWeiboText.length() < 140) {
      legth = 140 - normalWeiboText.length();
    }

    if (!TextUtils.isEmpty(comment.content)) {
      comment.content = comment.content.trim();
      if (comment.content.length() > legth) {
        comment.content = comment.content.substring(0, Math.max(0, legth - 3)) + "... ";
      } else {
        comment.content = comment.content + " ";
      }
    }

    String weiboText = "【" + articleTitle + "】 " + name + ": " + comment.content + articleUrl + " (分享自 @健康助手)";

    ShareContent content = new ShareContent(3);
    content.title = title;
    content.setUrl(articleUrl);
    content.setImageUrl(shareIcon);
    content.setText("分享自 @健康助手");

    ShareDialogFragment newFrag = ShareDialogFragment.newInstance(content);
    newFrag.setShareMode(2);
    newFrag.setShareListener(shareListener);
    newFrag.show(getSupportFragmentManager(), "ArticleCommentActivity");
  }

  /**
   * Each result is appended rather than replacing the list. pageIndex moves forward only while
   * currentPage < totalPages: page 1 of 3 sets it to 2, and the last page leaves it unchanged.
   */
  @Override public void onCommentsLoaded(ArticleResult result) {
    commentAdapter.removeFooter();
    loading = false;
    if (result != null) {
      comments.addAll(result.items);
      currentPage = result.currentPage;
      totalPages = result.totalPages;
      if (currentPage < totalPages) {
        pageIndex++;
      }
      hasMore = false;
      if (comments.size() > 0) {
        commentAdapter.setData(comments);
        switchState(stateContent);
      } else {
        switchState(stateEmpty);
      }
    } else {
      // 第一页
      if (pageIndex == 1) {
        switchState(stateEmpty);
      }
    }
  }

  /**
   * For a reply, the quote is copied from currentComment, so the quoted comment must not have been
   * cleared. The new comment goes to the top, and the input and reply state are reset.
   */
  @Override public void onCommentPosted(Comment comment) {
    showToast(getResources().getString(R.string.comment_success));
    if (!TextUtils.isEmpty(replyTo)) {
      comment.replyCommentId = currentComment.commentId;
      comment.replyUsername = currentComment.username;
      CommentQuote quote = new CommentQuote();
      quote.username = currentComment.username;
      quote.content = currentComment.content;
      quote.location = currentComment.location;
      quote.commentId = currentComment.commentId;
      comment.quotes = new ArrayList<>();
      comment.quotes.add(quote);
    }
    commentAdapter.addItem(comment, 0);
    commentInput.setText("");
    commentInput.setHint("说说我的看法或疑问");
    commentRecycler.scrollToPosition(0);
    replyTo = "";

    // 隐藏键盘
    AppInfoHelper.hideKeyboard(context, commentInput);
  }

  @Override public void onReplyError(String msg) {
    showToast(msg);
  }

  @Override public void onLikeError(String msg) {
    showToast(msg);
  }

  @Override public void onDeleteError(String msg) {
    showToast(msg);
  }

  /**
   * A failed first page shows the empty view, while a failed later page only removes the loading
   * footer.
   */
  @Override public void onLoadFailed() {
    loading = false;
    commentAdapter.removeFooter();
    if (pageIndex == 1) {
      showEmptyState();
    }
  }

  /**
   * The position is looked up before the like count changes, using the list's equals-based search,
   * and the updated object is pushed back at that index.
   */
  @Override public void onLikeSuccess() {
    showToast(getResources().getString(R.string.comment_like_success));
    int position = comments.indexOf(currentComment);
    currentComment.liked = true;
    currentComment.likeCount += 1;
    commentAdapter.updateItem(currentComment, position);
  }

  @Override public void onCommentDeleted() {
    comments.remove(currentComment);
    commentAdapter.setData(comments);
  }

  public void showEmptyState() {
    switchState(stateEmpty);
  }
}
