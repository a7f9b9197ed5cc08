package cn.sylatec.android.aspirin.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class ArticleIndexListAdapter$FiveViewHolder$$ViewBinder<T extends ArticleIndexListAdapter.FiveViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the ID is absent from the layout and uses the quoted
    // description to name the field. castView returns the view as the field's declared type, so a
    // field whose layout widget is of another class fails here rather than later in
    // onBindViewHolder.
    view = finder.findRequiredView(source, R.id.tv_view_index_item5_title, "field 'tvViewIndexItem5Title'");
    target.tvViewIndexItem5Title = finder.castView(view, R.id.tv_view_index_item5_title, "field 'tvViewIndexItem5Title'");
    view = finder.findRequiredView(source, R.id.tv_view_index_item5_remark, "field 'tvViewIndexItem5Remark'");
    target.tvViewIndexItem5Remark = finder.castView(view, R.id.tv_view_index_item5_remark, "field 'tvViewIndexItem5Remark'");
    view = finder.findRequiredView(source, R.id.iv_view_index_item5_tag, "field 'ivViewIndexItem5Tag'");
    target.ivViewIndexItem5Tag = finder.castView(view, R.id.iv_view_index_item5_tag, "field 'ivViewIndexItem5Tag'");
    view = finder.findRequiredView(source, R.id.tv_view_index_item5_author_name, "field 'tvViewIndexItem5AuthorName'");
    target.tvViewIndexItem5AuthorName = finder.castView(view, R.id.tv_view_index_item5_author_name, "field 'tvViewIndexItem5AuthorName'");
    view = finder.findRequiredView(source, R.id.tv_view_index_item5_author_remark, "field 'tvViewIndexItem5AuthorRemark'");
    target.tvViewIndexItem5AuthorRemark = finder.castView(view, R.id.tv_view_index_item5_author_remark, "field 'tvViewIndexItem5AuthorRemark'");
    view = finder.findRequiredView(source, R.id.iv_view_index_item5_author_avatar, "field 'ivViewIndexItem5AuthorAvatar'");
    target.ivViewIndexItem5AuthorAvatar = finder.castView(view, R.id.iv_view_index_item5_author_avatar, "field 'ivViewIndexItem5AuthorAvatar'");
  }

  /**
   * Drops the references set in bind, so the holder stops pointing at the row's views.
   */
  @Override public void unbind(T target) {
    target.tvViewIndexItem5Title = null;
    target.tvViewIndexItem5Remark = null;
    target.ivViewIndexItem5Tag = null;
    target.tvViewIndexItem5AuthorName = null;
    target.tvViewIndexItem5AuthorRemark = null;
    target.ivViewIndexItem5AuthorAvatar = null;
  }
}
