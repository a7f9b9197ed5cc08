/*
 * Connects the tip holder's title text and re-select section text to their views by id in source,
 * failing with the quoted field description if either is missing or is not a TextView, and nulls
 * both fields in unbind.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class QuestionFindDoctorAdapter$TipViewHolder$$ViewBinder<T extends QuestionFindDoctorAdapter.TipViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tip_item_title, "field 'tvTipItemTitle'");
    target.tvTipItemTitle = finder.castView(view, R.id.tv_tip_item_title, "field 'tvTipItemTitle'");
    view = finder.findRequiredView(source, R.id.tv_re_select_section, "field 'tvReSelectSection'");
    target.tvReSelectSection = finder.castView(view, R.id.tv_re_select_section, "field 'tvReSelectSection'");
  }

  @Override
  public void unbind(T target) {
    target.tvTipItemTitle = null;
    target.tvReSelectSection = null;
  }
}
