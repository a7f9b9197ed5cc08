/*
 * Shows the comments for one item, with the item's id and comment type taken from the intent's
 * "id" and "type" extras, and lets the user post, reply and like. Loading follows a fixed chain.
 * onCreate requests the hot comments, and showComments stores them behind a label in listItems
 * before it requests page 1. showCommentPage then copies listItems into the adapter once, ahead of
 * the page items. replyTarget carries a tapped comment through the dialog and login steps to the
 * publish call. A successful post or like reloads the hot comments, which starts the chain again.
 */
package cn.sylatec.aspirin.article.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.sylatec.aspirin.article.R;
import cn.sylatec.aspirin.article.presenter.impl.ArticleCommentPresenter;
import cn.sylatec.aspirin.article.ui.adapter.CommentAdapter;
import cn.sylatec.aspirin.article.ui.adapter.CommentLabelAdapter;
import cn.sylatec.aspirin.article.ui.callback.ArticleCommentView;
import cn.sylatec.aspirin.article.ui.comment.CommentDialog;
import cn.sylatec.aspirin.bean.articlebean.ArticleCommentBean;
import cn.sylatec.aspirin.bean.articlebean.CommentLabelBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.feature.common.login.LoginHelper;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.library.adapter.LoadMoreAdapter;
import cn.sylatec.sso.v2.util.SsoHelper;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用评论页面，评论类型由 intent 中的 type 区分
 */

public class CommonCommentActivity extends BaseSupportActivity
        implements CommentAdapter.CommentListener, ArticleCommentView, LoadMoreAdapter.LoadMoreCallback {
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private LoadMoreAdapter adapter;

    private ArticleCommentPresenter presenter;
    /**
     * Comment being replied to. It is set by a tap on a comment, cleared after a successful post
     * or a tap on the input bar, and null while no comment has been tapped since then.
     */
    private ArticleCommentBean replyTarget;

    private int articleId;
    private int commentType = 1;
    // 标签及热门评论是否已加入列表
    private boolean flag;

    private View commentLayout;

    /**
     * Built in showComments as a header label followed by the hot comments, then copied into the
     * adapter by showCommentPage while flag is false.
     */
    private List<Object> listItems = new ArrayList<>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_activite_article_comment);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.comment_list);
        commentLayout = findViewById(R.id.comment_layout);

        articleId = getIntent().getIntExtra("id", 0);
        commentType = getIntent().getIntExtra("type", 1);

        setupToolbar(toolbar);
        titleBar.setLeftTitle(getString(R.string.title_comment));
        titleBar.setDisplayRight(false);

        // Tapping the input bar starts a top-level comment: the reply target is cleared, the
        // dialog opens with no hint, and the bar stays hidden until the dialog is cancelled or
        // sent.
        commentLayout.setOnClickListener(v -> {
            replyTarget = null;
            showCommentDialog(null);
            commentLayout.setVisibility(View.GONE);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LoadMoreAdapter();
        adapter.register(CommentLabelBean.class, new CommentLabelAdapter());
        // Rows are bound by item class, so label beans and comment beans share one list; the
        // activity is the CommentListener that receives taps and likes.
        adapter.register(ArticleCommentBean.class, new CommentAdapter(this));
        adapter.setEmptyTitle(getString(R.string.empty_view_title_comment), R.drawable.ic_comment_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(recyclerView, this);

        presenter = new ArticleCommentPresenter(context, this);
        presenter.loadReplies(1, articleId, commentType);
    }

    @Override public void showComments(CommonItemArray<ArticleCommentBean> data) {
        // With null or empty data, listItems keeps what it held and page 1 is still requested.
        // That first-page request is made only from here, so it always follows the hot-comment
        // result.
        if (data != null && data.hasData()) {
            listItems.clear();
            listItems.add(new CommentLabelBean("热门评论", R.drawable.comment_hot));
            listItems.addAll(data.getItems());
        }

        loadFirstPage();
    }

    private void loadFirstPage() {
        adapter.setPage(1);
        presenter.loadComments(false, adapter.getPage(), articleId, commentType);
    }

    @Override
    public void onLoadMore() {
        if (adapter.hasMore()) {
            presenter.loadComments(true, adapter.nextPage(), articleId, commentType);
        }
    }

    private void showCommentDialog(String hint) {
        CommentDialog dialog = CommentDialog.newInstance(hint);
        dialog.setOnCommentListener(new CommentDialog.OnCommentListener() {
            @Override public void onCancel() {
                commentLayout.setVisibility(View.VISIBLE);
            }

            @Override public void onSend(final String content) {
                // The length check and the publish call run only in the login onSuccess callback,
                // while the input bar is shown again right after the login request whatever its
                // outcome.
                LoginHelper.showLogin(CommonCommentActivity.this, "", new LoginHelper.LoginCallback() {
                    @Override public void onSuccess() {
                        // Accepted length is 3 to 500 chars inclusive: "ab" (2) gets the minimum
                        // toast, a 500-char text is published and 501 gets the maximum toast.
                        // replyTarget is read here, so it reflects the last tap before sending.
                        if (content.length() < 3) {
                            showToastMessage(getString(R.string.msg_min_char_3));
                        } else if (content.length() > 500) {
                            showToastMessage(getString(R.string.msg_max_char_500));
                        } else {
                            presenter.publishComment(articleId, content, replyTarget, commentType);
                        }
                    }

                    @Override
                    public void onResult(boolean success) {

                    }
                });
                commentLayout.setVisibility(View.VISIBLE);
            }
        });
        dialog.showDialog(getSupportFragmentManager(), "bottomCommentDialog");
    }

    @Override public void onCommentClick(ArticleCommentBean data) {
        showCommentDialog("回复：" + data.nick_name);
        // Assigned after the dialog opens, which is fine because it is only read once the user
        // sends.
        replyTarget = data;
    }

    @Override public void onCommentLike(int id) {
        // Users who are not logged in get a dialog whose positive button opens login, and no like
        // is sent.
        if (SsoHelper.isLoggedIn(context)) {
            presenter.likeComment(id);
        } else {
            new MaterialDialog.Builder(this)
                    .content(R.string.login_tips_article_like)
                    .positiveText(R.string.tip_login)
                    .negativeText(R.string.cancel)
                    .positiveColorRes(R.color.color_22b2a6)
                    .negativeColorRes(R.color.color_22b2a6)
                    .onPositive((dialog, which) -> goToLogin())
                    .show();
        }
    }

    @Override public void showCommentPage(boolean hasMore, CommonItemArray<ArticleCommentBean> data) {
        if (data != null) {
            // The latest-comments label is added only when hasMore is false and the page has
            // items, and it goes in before the copy below so it follows the hot comments.
            if (!hasMore && data.hasData()) {
                listItems.add(new CommentLabelBean("最新评论", R.drawable.comment_new));
            }

            // flag limits the copy of listItems into the adapter to the first page result, and
            // later pages skip it.
            if (!flag) {
                for (Object obj : listItems) {
                    adapter.addItem(obj);
                }
                flag = true;
            }

            adapter.setTotal(data.getTotalRecords());

            adapter.setData(hasMore, data.getItems());
        } else {
            adapter.setData(hasMore, null);
        }
    }

    @Override
    public void showCommentAdded(CommonItemArray<ArticleCommentBean> data, ArticleCommentBean model) {
        // Reloading hot comments requests page 1 again through showComments, and clearing
        // replyTarget makes the next send top-level unless another comment is tapped.
        presenter.loadReplies(1, articleId, commentType);
        showToastMessage(getResources().getString(R.string.comment_success_egg));
        replyTarget = null;
    }

    @Override public void showCommentCount(int count) {
        showToastMessage(getResources().getString(R.string.comment_like_egg));
        presenter.loadReplies(1, articleId, commentType);
    }
}
