/*
 * Binds the member header holder's sub-title and member detail text views to their ids in the
 * source view through the finder. On unbind it sets both fields back to null, so the holder no
 * longer references those views.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class VaccineListViewAdapter$ManagerMemberViewHolder$$ViewBinder<T extends VaccineListViewAdapter.ManagerMemberViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tv_sub_title, "field 'tvSubTitle'");
    view = finder.findRequiredView(source, R.id.tv_member_detail, "field 'tvMemberDetail'");
    target.tvMemberDetail = finder.castView(view, R.id.tv_member_detail, "field 'tvMemberDetail'");
  }

  @Override public void unbind(T target) {
    target.tvSubTitle = null;
    target.tvMemberDetail = null;
  }
}
