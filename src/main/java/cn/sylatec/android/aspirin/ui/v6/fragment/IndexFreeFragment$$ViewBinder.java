/*
 * Looks up the fragment's content container by id in the given source, casts it and stores it on
 * the target. unbind clears that field again so the fragment no longer points at the view.
 */
package cn.sylatec.android.aspirin.ui.v6.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class IndexFreeFragment$$ViewBinder<T extends IndexFreeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_index_free_content, "field 'llIndexFreeContent'");
    target.llIndexFreeContent = finder.castView(view, R.id.ll_index_free_content, "field 'llIndexFreeContent'");
  }

  @Override
  public void unbind(T target) {
    target.llIndexFreeContent = null;
  }
}
