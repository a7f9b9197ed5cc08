/*
 * Connects each of the eight view fields of a vaccine row holder to its view in the row layout by
 * resource id, and clears them on unbind. For each field, the finder looks the id up in source and
 * casts the view to the field's declared type. The quoted field name only labels the error raised
 * when a view is missing.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class VaccineListViewAdapter$ListViewHolder$$ViewBinder<T extends VaccineListViewAdapter.ListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so a layout without this id stops the bind
    // at this point.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.iv_detail, "field 'ivDetail'");
    target.ivDetail = finder.castView(view, R.id.iv_detail, "field 'ivDetail'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'tvDes'");
    target.tvDes = finder.castView(view, R.id.tv_des, "field 'tvDes'");
    view = finder.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tv_sub_title, "field 'tvSubTitle'");
    view = finder.findRequiredView(source, R.id.tv_recomend, "field 'tvRecommend'");
    target.tvRecommend = finder.castView(view, R.id.tv_recomend, "field 'tvRecommend'");
    view = finder.findRequiredView(source, R.id.tv_free, "field 'tvFree'");
    target.tvFree = finder.castView(view, R.id.tv_free, "field 'tvFree'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
  }

  /**
   * Setting the fields to null drops the holder's references to the row's views, so they can no
   * longer be reached through it.
   */
  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.ivDetail = null;
    target.tvTitle = null;
    target.tvDes = null;
    target.tvSubTitle = null;
    target.tvRecommend = null;
    target.tvFree = null;
    target.tvTime = null;
  }
}
