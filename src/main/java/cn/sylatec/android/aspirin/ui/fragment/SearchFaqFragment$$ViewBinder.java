/*
 * Binds the five required views of SearchFaqFragment by id and casts each one to its field's type.
 * unbind sets the same five fields back to null.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class SearchFaqFragment$$ViewBinder<T extends SearchFaqFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If any id is missing, findRequiredView throws and names the quoted field.
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
    target.mLlContent = finder.castView(view, R.id.ll_content, "field 'mLlContent'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'mTvMore'");
    target.mTvMore = finder.castView(view, R.id.tv_more, "field 'mTvMore'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.ll_faq_more, "field 'mLlFaqMore'");
    target.mLlFaqMore = finder.castView(view, R.id.ll_faq_more, "field 'mLlFaqMore'");
    // The FAQ list items also use the id tv_title. This lookup still finds the fragment's own
    // title, because binding happens before any item is added to mLlContent.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.mLlContent = null;
    target.mTvMore = null;
    target.mIvIcon = null;
    target.mLlFaqMore = null;
    target.tvTitle = null;
  }
}
