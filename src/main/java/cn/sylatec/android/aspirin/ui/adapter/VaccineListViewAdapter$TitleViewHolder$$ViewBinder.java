/*
 * Binds the section title holder's single text view to its id in the source view through the
 * finder, and sets that field to null on unbind.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class VaccineListViewAdapter$TitleViewHolder$$ViewBinder<T extends VaccineListViewAdapter.TitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tv_sub_title, "field 'tvSubTitle'");
  }

  @Override public void unbind(T target) {
    target.tvSubTitle = null;
  }
}
