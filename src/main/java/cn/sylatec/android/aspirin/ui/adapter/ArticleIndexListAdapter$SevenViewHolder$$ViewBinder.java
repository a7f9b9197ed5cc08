package cn.sylatec.android.aspirin.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class ArticleIndexListAdapter$SevenViewHolder$$ViewBinder<T extends ArticleIndexListAdapter.SevenViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These are the first item's fields. Each lookup is required and throws if the ID is absent,
    // naming the field through the description string. castView converts each view to its field's
    // type.
    view = finder.findRequiredView(source, R.id.rl_view_index_item7_1, "field 'rlViewIndexItem7_1'");
    target.rlViewIndexItem7_1 = finder.castView(view, R.id.rl_view_index_item7_1, "field 'rlViewIndexItem7_1'");
    view = finder.findRequiredView(source, R.id.tv_view_index_item7_title1, "field 'tvViewIndexItem7Title1'");
    target.tvViewIndexItem7Title1 = finder.castView(view, R.id.tv_view_index_item7_title1, "field 'tvViewIndexItem7Title1'");
    view = finder.findRequiredView(source, R.id.tv_view_index_item7_remark1, "field 'tvViewIndexItem7Remark1'");
    target.tvViewIndexItem7Remark1 = finder.castView(view, R.id.tv_view_index_item7_remark1, "field 'tvViewIndexItem7Remark1'");
    view = finder.findRequiredView(source, R.id.iv_view_index_item7_join, "field 'ivViewIndexItem7Join'");
    target.ivViewIndexItem7Join = finder.castView(view, R.id.iv_view_index_item7_join, "field 'ivViewIndexItem7Join'");
    view = finder.findRequiredView(source, R.id.iv_view_index_item7_tag, "field 'ivViewIndexItem7Tag'");
    target.ivViewIndexItem7Tag = finder.castView(view, R.id.iv_view_index_item7_tag, "field 'ivViewIndexItem7Tag'");
    // These are the second item's fields, in the same order as the first. The join image ID here
    // ends in _join_2 while the tag ID ends in _tag2, so the layout must keep both spellings
    // exactly.
    view = finder.findRequiredView(source, R.id.rl_view_index_item7_2, "field 'rlViewIndexItem7_2'");
    target.rlViewIndexItem7_2 = finder.castView(view, R.id.rl_view_index_item7_2, "field 'rlViewIndexItem7_2'");
    view = finder.findRequiredView(source, R.id.tv_view_index_item7_title2, "field 'tvViewIndexItem7Title2'");
    target.tvViewIndexItem7Title2 = finder.castView(view, R.id.tv_view_index_item7_title2, "field 'tvViewIndexItem7Title2'");
    view = finder.findRequiredView(source, R.id.tv_view_index_item7_remark2, "field 'tvViewIndexItem7Remark2'");
    target.tvViewIndexItem7Remark2 = finder.castView(view, R.id.tv_view_index_item7_remark2, "field 'tvViewIndexItem7Remark2'");
    view = finder.findRequiredView(source, R.id.iv_view_index_item7_join_2, "field 'ivViewIndexItem7Join2'");
    target.ivViewIndexItem7Join2 = finder.castView(view, R.id.iv_view_index_item7_join_2, "field 'ivViewIndexItem7Join2'");
    view = finder.findRequiredView(source, R.id.iv_view_index_item7_tag2, "field 'ivViewIndexItem7Tag2'");
    target.ivViewIndexItem7Tag2 = finder.castView(view, R.id.iv_view_index_item7_tag2, "field 'ivViewIndexItem7Tag2'");
  }

  /**
   * Nulls all ten fields so the holder releases the row's views.
   */
  @Override public void unbind(T target) {
    target.rlViewIndexItem7_1 = null;
    target.tvViewIndexItem7Title1 = null;
    target.tvViewIndexItem7Remark1 = null;
    target.ivViewIndexItem7Join = null;
    target.ivViewIndexItem7Tag = null;
    target.rlViewIndexItem7_2 = null;
    target.tvViewIndexItem7Title2 = null;
    target.tvViewIndexItem7Remark2 = null;
    target.ivViewIndexItem7Join2 = null;
    target.ivViewIndexItem7Tag2 = null;
  }
}
