/*
 * Fills the view fields of a SearchArticleFragment from its layout and clears them again. bind
 * looks up each required view by id in the source and casts it into the matching field. It passes
 * a description that names the field, for the error raised if that view is missing. unbind sets
 * the same five fields back to null, so the fragment holds no view references after its view is
 * gone.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class SearchArticleFragment$$ViewBinder<T extends SearchArticleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
    target.mLlContent = finder.castView(view, R.id.ll_content, "field 'mLlContent'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'mTvMore'");
    target.mTvMore = finder.castView(view, R.id.tv_more, "field 'mTvMore'");
    view = finder.findRequiredView(source, R.id.ll_more, "field 'mLlMore'");
    target.mLlMore = finder.castView(view, R.id.ll_more, "field 'mLlMore'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * Clears exactly the fields that bind set, which lets their views be released after the
   * fragment's view is destroyed.
   */
  @Override public void unbind(T target) {
    target.mLlContent = null;
    target.mIvIcon = null;
    target.mTvMore = null;
    target.mLlMore = null;
    target.tvTitle = null;
  }
}
