/*
 * ButterKnife ViewBinder for SearchView: bind finds each view by id in source, casts it to the
 * field's type and assigns it to the target's package-private field, and unbind nulls the same
 * four fields.
 */
package cn.sylatec.android.aspirin.ui.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class SearchView$$ViewBinder<T extends SearchView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the quoted field when the id is absent, so the
    // inflated layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.iv_search, "field 'mIvSearch'");
    target.mIvSearch = finder.castView(view, R.id.iv_search, "field 'mIvSearch'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'mLlSearch'");
    target.mLlSearch = finder.castView(view, R.id.ll_search, "field 'mLlSearch'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.search_icon, "field 'mSearchIcon'");
    target.mSearchIcon = finder.castView(view, R.id.search_icon, "field 'mSearchIcon'");
  }

  /**
   * Drops the target's references to the bound views, so they become null after unbinding.
   */
  @Override public void unbind(T target) {
    target.mIvSearch = null;
    target.mLlSearch = null;
    target.mEtSearch = null;
    target.mSearchIcon = null;
  }
}
