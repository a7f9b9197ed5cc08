/*
 * Binds the comment screen's five views by resource id into the activity's fields when bind runs.
 * unbind sets the same fields back to null, so the activity stops holding them after it is
 * destroyed.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class CommonCommentActivity$$ViewBinder<T extends CommonCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup is followed by a cast to the field's declared type. The quoted field
    // name only appears in the error raised when the id is missing or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.article_comment_recylerView, "field 'articleCommentRecylerView'");
    target.articleCommentRecylerView = finder.castView(view, R.id.article_comment_recylerView, "field 'articleCommentRecylerView'");
    view = finder.findRequiredView(source, R.id.et_article_comment_content, "field 'etArticleCommentContent'");
    target.etArticleCommentContent = finder.castView(view, R.id.et_article_comment_content, "field 'etArticleCommentContent'");
    view = finder.findRequiredView(source, R.id.bt_article_comment_send, "field 'btArticleCommentSend'");
    target.btArticleCommentSend = finder.castView(view, R.id.bt_article_comment_send, "field 'btArticleCommentSend'");
    view = finder.findRequiredView(source, R.id.iv_arrow_down, "field 'ivArrowDown'");
    target.ivArrowDown = finder.castView(view, R.id.iv_arrow_down, "field 'ivArrowDown'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.articleCommentRecylerView = null;
    target.etArticleCommentContent = null;
    target.btArticleCommentSend = null;
    target.ivArrowDown = null;
  }
}
