/*
 * Shows the single comment a message points to and offers actions on it. onCreate reads the id,
 * parent_id and type extras, creates an ArticleCommentPresenter and asks it for comments when id
 * is positive. The presenter answers through showComments, which binds the first comment and opens
 * a tool dialog on tap or like. The tool list is positional: reply first, then the parent-content
 * entry chosen by type, then more comments, then one entry per URL found in the comment text, and
 * showCommentTools dispatches by that index. The parentId and type fields feed both the navigation
 * routes and postComment.
 */
package cn.sylatec.android.aspirin.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.presenter.feature.ArticleCommentPresenter;
import cn.sylatec.android.aspirin.ui.contract.ArticleCommentView;
import cn.sylatec.aspirin.article.ui.comment.CommentDialog;
import cn.sylatec.aspirin.article.widget.CommentItemView;
import cn.sylatec.aspirin.bean.articlebean.ArticleCommentBean;
import cn.sylatec.aspirin.bean.common.ToolBean;
import cn.sylatec.aspirin.feature.common.login.LoginHelper;
import cn.sylatec.aspirin.feature.ui.ToolDialogFragment;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.jump.NativeJumpManager;
import cn.sylatec.aspirin.util.UrlExtractor;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailActivity extends BaseSupportActivity implements ArticleCommentView {

    private Toolbar toolbar;
    private CommentItemView commentView;
    private int parentId;
    private ArticleCommentPresenter presenter;
    private int type;

    @Override
    public void showLoading() {
        showToastMessage(getString(R.string.request_error));
    }

    @Override
    public void hideLoading() {
        showToastMessage(getResources().getString(R.string.comment_success_egg));
    }

    @Override
    public void showEmpty() {
        showToastMessage(getString(R.string.request_error));
    }

    @Override
    public void showComments(ArrayList<ArticleCommentBean> comments) {
        // A null or empty result means the comment no longer exists, so the user is told it was
        // deleted and the activity closes rather than showing an unbound view.
        if (comments != null && !comments.isEmpty()) {
            // Only the first comment is shown; any further elements are ignored.
            final ArticleCommentBean comment = comments.get(0);
            commentView.bind(comment);
            // The like state is ignored; a like opens the same tool dialog as a plain tap.
            commentView.setOnCommentLikeListener(state -> showCommentTools(comment));
            commentView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    showCommentTools(comment);
                }
            });
        } else {
            Toast.makeText(context, "评论已删除", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_message_detail);
        // Looks up the toolbar and comment view; it must run after setContentView and before
        // setupToolbar, which needs the toolbar field set.
        onCountdownFinished();
        setupToolbar(toolbar);
        titleBar.setLeftTitle("消息详情");
        // A missing id defaults to 0, which skips loading below and leaves the comment view
        // unbound.
        int messageId = getIntent().getIntExtra("id", 0);
        parentId = getIntent().getIntExtra("parent_id", 0);

        // A missing type defaults to 1, the article branch in both buildToolList and
        // showCommentTools.
        type = getIntent().getIntExtra("type", 1);
        presenter = new ArticleCommentPresenter(context, this);
        if (messageId > 0) {
            presenter.loadComments(messageId);
        }
    }

    private void onCountdownFinished() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        commentView = (CommentItemView) findViewById(R.id.comment_layout);
    }

    /**
     * Always puts three fixed entries at indexes 0 to 2, then one per extracted URL. For example,
     * type 7 with two links in the content gives reply, view video, more comments, url1, url2, so
     * the URLs sit at indexes 3 and 4. Types 2 and 3 share a label but lead to different routes.
     */
    private ArrayList<ToolBean> buildToolList(String content) {
        ArrayList<ToolBean> items = new ArrayList<>();
        items.add(new ToolBean("tool_type_common", "回复评论", "回复评论"));
        switch (type) {
            case 2:
                items.add(new ToolBean("tool_type_common", "查看问答", "查看问答"));
                break;
            case 3:
                items.add(new ToolBean("tool_type_common", "查看问答", "查看问答"));
                break;
            case 1:
                items.add(new ToolBean("tool_type_common", "查看文章", "查看文章"));
                break;
            case 7:
                items.add(new ToolBean("tool_type_common", "查看视频", "查看视频"));
                break;
            default:
                items.add(new ToolBean("tool_type_common", "查看原文", "查看原文"));
                break;
        }
        items.add(new ToolBean("tool_type_common", "更多评论", "更多评论"));
        // Null or empty content skips URL extraction, leaving only the three fixed entries.
        if (!TextUtils.isEmpty(content)) {
            List<String> urls = UrlExtractor.Companion.extractUrls(content);
            for (String url : urls) {
                items.add(new ToolBean("tool_type_url", url, url));
            }
        }
        return items;
    }

    private void showCommentTools(final ArticleCommentBean commentBean) {
        final ToolDialogFragment fragment = ToolDialogFragment.newInstance(buildToolList(commentBean.content));
        fragment.setListener(new ToolDialogFragment.OnToolClickListener() {
            @Override public void onToolSelected(String value, int index) {
                fragment.dismissDialog();
                // The index must match the entry order in buildToolList; for URL entries value
                // carries the URL text itself.
                switch (index) {
                    case 0: {
                        String toReplyId = String.valueOf(commentBean.id);
                        // The hint names the author by nick_name and falls back to address when
                        // nick_name is empty.
                        showReplyDialog("回复：" + (!TextUtils.isEmpty(commentBean.nick_name) ? commentBean.nick_name : commentBean.address),
                                toReplyId);
                        break;
                    }
                    case 1:
                        switch (type) {
                            case 2:
                                ARouter.getInstance().build("/clovedoctor/faq/list")
                                        .withInt("faq_id", parentId).navigation();
                                break;
                            case 3:
                                ARouter.getInstance().build("/clovedoctor/faq/detail")
                                        .withInt("faq_id", parentId).navigation();
                                break;
                            case 1:
                                ARouter.getInstance().build("/article/detail")
                                        .withInt("articleId", parentId).navigation();
                                break;
                            case 7:
                                ARouter.getInstance().build("/article/video")
                                        .withInt("id", parentId).navigation();
                                break;
                            // For a type other than 1, 2, 3 or 7, the parent entry is still listed
                            // but choosing it navigates nowhere.
                            default:
                                break;
                        }
                        break;
                    case 2:
                        ARouter.getInstance().build("/article/comment")
                                .withInt("id", parentId)
                                .withInt("type", type)
                                .navigation();
                        break;
                    default:
                        // Indexes 3 and above are URL entries, opened by their URL string.
                        NativeJumpManager.openUrl(context, value);
                        break;
                }
            }
        });
        fragment.showDialog(getSupportFragmentManager(), "DialogCommonToolFragment");
    }

    /**
     * toRid is the id of the comment being replied to, passed through to postComment.
     */
    private void showReplyDialog(String hint, final String toRid) {
        CommentDialog fragment = CommentDialog.newInstance(hint);
        fragment.setOnCommentListener(new CommentDialog.OnCommentListener() {
            @Override public void onCancel() {
                commentView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSend(final String content) {
                // Posting happens only inside the login success callback, so an unsigned user must
                // log in first.
                LoginHelper.showLogin(MessageDetailActivity.this, "", new LoginHelper.LoginCallback() {

                    @Override
                    public void onSuccess() {
                        // Accepted length is 3 to 500 characters inclusive; for example "ok" (2
                        // characters) only shows the minimum-length message.
                        if (content.length() < 3) {
                            showToastMessage(getString(R.string.msg_min_char_3));
                        } else if (content.length() > 500) {
                            showToastMessage(getString(R.string.msg_max_char_500));
                        } else {
                            // parentId and type identify the content the reply belongs to.
                            presenter.postComment(parentId, content, toRid, type);
                        }
                    }

                    @Override
                    public void onResult(boolean result) {
                    }
                });
                // The comment view is made visible right after the login request starts, without
                // waiting for its result.
                commentView.setVisibility(View.VISIBLE);
            }
        });
        fragment.showDialog(getSupportFragmentManager(), "bottomCommentDialog");
    }
}
