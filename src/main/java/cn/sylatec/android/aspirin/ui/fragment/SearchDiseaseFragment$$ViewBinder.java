/*
 * Fills the five view fields of a SearchDiseaseFragment from its layout and clears them again.
 * bind finds each required view by id in the source and casts it into its field. It passes a
 * description naming the field, used in the error raised when that view is missing. unbind sets
 * the same fields to null, so no view stays referenced after the fragment's view is destroyed.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class SearchDiseaseFragment$$ViewBinder<T extends SearchDiseaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
    target.mLlContent = finder.castView(view, R.id.ll_content, "field 'mLlContent'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'mTvMore'");
    target.mTvMore = finder.castView(view, R.id.tv_more, "field 'mTvMore'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    // ll_loadmore is the tappable row that the fragment uses to open the full disease search.
    view = finder.findRequiredView(source, R.id.ll_loadmore, "field 'mLlLoadmore'");
    target.mLlLoadmore = finder.castView(view, R.id.ll_loadmore, "field 'mLlLoadmore'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.mLlContent = null;
    target.mTvMore = null;
    target.mIvIcon = null;
    target.mLlLoadmore = null;
    target.tvTitle = null;
  }
}
