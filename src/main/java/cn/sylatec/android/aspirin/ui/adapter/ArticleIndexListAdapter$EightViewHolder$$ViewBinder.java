/*
 * Connects an EightViewHolder to the row view it was created with. bind looks up eight child views
 * by resource ID and stores each one in the matching holder field, and unbind sets the same eight
 * fields back to null. ButterKnife.bind in the holder's constructor runs bind, so the fields are
 * filled before onBindViewHolder reads them.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class ArticleIndexListAdapter$EightViewHolder$$ViewBinder<T extends ArticleIndexListAdapter.EightViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required. If the ID is not in the inflated layout, findRequiredView throws,
    // and the quoted description names the field in the message. castView then returns the View
    // typed as the field's declared class.
    view = finder.findRequiredView(source, R.id.ll_view_index_item8_1, "field 'llViewIndexItem8_1'");
    target.llViewIndexItem8_1 = finder.castView(view, R.id.ll_view_index_item8_1, "field 'llViewIndexItem8_1'");
    // The second half of the row is bound with the same pattern as the first: a container, then
    // title, remark and tag. onBindViewHolder feeds it item 1 of the bean's list.
    view = finder.findRequiredView(source, R.id.ll_view_index_item8_2, "field 'llViewIndexItem8_2'");
    target.llViewIndexItem8_2 = finder.castView(view, R.id.ll_view_index_item8_2, "field 'llViewIndexItem8_2'");
    view = finder.findRequiredView(source, R.id.tv_view_index_item8_title1, "field 'tvViewIndexItem8Title1'");
    target.tvViewIndexItem8Title1 = finder.castView(view, R.id.tv_view_index_item8_title1, "field 'tvViewIndexItem8Title1'");
    view = finder.findRequiredView(source, R.id.tv_view_index_item8_remark1, "field 'tvViewIndexItem8Remark1'");
    target.tvViewIndexItem8Remark1 = finder.castView(view, R.id.tv_view_index_item8_remark1, "field 'tvViewIndexItem8Remark1'");
    view = finder.findRequiredView(source, R.id.iv_view_index_item8_tag1, "field 'ivViewIndexItem8Tag1'");
    target.ivViewIndexItem8Tag1 = finder.castView(view, R.id.iv_view_index_item8_tag1, "field 'ivViewIndexItem8Tag1'");
    view = finder.findRequiredView(source, R.id.tv_view_index_item8_title2, "field 'tvViewIndexItem8Title2'");
    target.tvViewIndexItem8Title2 = finder.castView(view, R.id.tv_view_index_item8_title2, "field 'tvViewIndexItem8Title2'");
    view = finder.findRequiredView(source, R.id.tv_view_index_item8_remark2, "field 'tvViewIndexItem8Remark2'");
    target.tvViewIndexItem8Remark2 = finder.castView(view, R.id.tv_view_index_item8_remark2, "field 'tvViewIndexItem8Remark2'");
    view = finder.findRequiredView(source, R.id.iv_view_index_item8_tag2, "field 'ivViewIndexItem8Tag2'");
    target.ivViewIndexItem8Tag2 = finder.castView(view, R.id.iv_view_index_item8_tag2, "field 'ivViewIndexItem8Tag2'");
  }

  /**
   * Clears every field set in bind, so the holder no longer keeps the row's views. The fields must
   * be bound again before they are used.
   */
  @Override public void unbind(T target) {
    target.llViewIndexItem8_1 = null;
    target.llViewIndexItem8_2 = null;
    target.tvViewIndexItem8Title1 = null;
    target.tvViewIndexItem8Remark1 = null;
    target.ivViewIndexItem8Tag1 = null;
    target.tvViewIndexItem8Title2 = null;
    target.tvViewIndexItem8Remark2 = null;
    target.ivViewIndexItem8Tag2 = null;
  }
}
