/*
 * Connects the disease-select holder to its layout: bind looks up the required
 * advisory_select_list view in source, casts it and stores it in mItemText, and unbind sets that
 * field back to null.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.sylatec.android.aspirin.R;

public class ChatRecyclerViewAdapter$DiseaseSelectViewHolder$$ViewBinder<T extends ChatRecyclerViewAdapter$DiseaseSelectViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.advisory_select_list, "field 'mItemText'");
    target.mItemText = finder.castView(view, R.id.advisory_select_list, "field 'mItemText'");
  }

  @Override public void unbind(T target) {
    target.mItemText = null;
  }
}
