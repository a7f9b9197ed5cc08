/*
 * Binds the loading row's holder: bind looks up the required advisory_load_layout view, casts it
 * to a shimmer layout and stores it in mLoadLayout, and unbind sets that field to null.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.sylatec.android.aspirin.R;

public class ChatRecyclerViewAdapter$LoadViewHolder$$ViewBinder<T extends ChatRecyclerViewAdapter$LoadViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.advisory_load_layout, "field 'mLoadLayout'");
    target.mLoadLayout = finder.castView(view, R.id.advisory_load_layout, "field 'mLoadLayout'");
  }

  @Override public void unbind(T target) {
    target.mLoadLayout = null;
  }
}
