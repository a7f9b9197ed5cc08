/*
 * Binds the hot-comment header's two linear layouts into a HotCommentDynamicView: the outer
 * section that gets shown or hidden, and the container that rows are added to. unbind nulls both.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class CommonCommentActivity$HotCommentDynamicView$$ViewBinder<T extends CommonCommentActivity.HotCommentDynamicView> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the inflated header view handed to the HotCommentDynamicView constructor.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_comment_hot_content, "field 'llCommentHotContent'");
    target.llCommentHotContent = finder.castView(view, R.id.ll_comment_hot_content, "field 'llCommentHotContent'");
    view = finder.findRequiredView(source, R.id.ll_comment_hot, "field 'llCommentHot'");
    target.llCommentHot = finder.castView(view, R.id.ll_comment_hot, "field 'llCommentHot'");
  }

  @Override public void unbind(T target) {
    target.llCommentHotContent = null;
    target.llCommentHot = null;
  }
}
