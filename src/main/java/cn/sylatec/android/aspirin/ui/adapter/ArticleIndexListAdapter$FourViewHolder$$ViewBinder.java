package cn.sylatec.android.aspirin.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class ArticleIndexListAdapter$FourViewHolder$$ViewBinder<T extends ArticleIndexListAdapter.FourViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is handled the same way: a lookup, then a cast. A missing ID makes
    // findRequiredView throw with the field description in its message, and castView converts the
    // view to the field's type. The layout IDs and the holder's field types must therefore change
    // together.
    view = finder.findRequiredView(source, R.id.tv_view_index_item4_title, "field 'tvViewIndexItem4Title'");
    target.tvViewIndexItem4Title = finder.castView(view, R.id.tv_view_index_item4_title, "field 'tvViewIndexItem4Title'");
    view = finder.findRequiredView(source, R.id.tv_view_index_item4_remark, "field 'tvViewIndexItem4Remark'");
    target.tvViewIndexItem4Remark = finder.castView(view, R.id.tv_view_index_item4_remark, "field 'tvViewIndexItem4Remark'");
    view = finder.findRequiredView(source, R.id.iv_view_index_item4_tag, "field 'ivViewIndexItem4Tag'");
    target.ivViewIndexItem4Tag = finder.castView(view, R.id.iv_view_index_item4_tag, "field 'ivViewIndexItem4Tag'");
    view = finder.findRequiredView(source, R.id.tv_view_index_item4_author_name, "field 'tvViewIndexItem4AuthorName'");
    target.tvViewIndexItem4AuthorName = finder.castView(view, R.id.tv_view_index_item4_author_name, "field 'tvViewIndexItem4AuthorName'");
    view = finder.findRequiredView(source, R.id.tv_view_index_item4_author_remark, "field 'tvViewIndexItem4AuthorRemark'");
    target.tvViewIndexItem4AuthorRemark = finder.castView(view, R.id.tv_view_index_item4_author_remark, "field 'tvViewIndexItem4AuthorRemark'");
    view = finder.findRequiredView(source, R.id.iv_view_index_item4_author_avatar, "field 'ivViewIndexItem4AuthorAvatar'");
    target.ivViewIndexItem4AuthorAvatar = finder.castView(view, R.id.iv_view_index_item4_author_avatar, "field 'ivViewIndexItem4AuthorAvatar'");
  }

  /**
   * After unbind the fields are null, so onBindViewHolder must not run on this holder until bind
   * has run again.
   */
  @Override public void unbind(T target) {
    target.tvViewIndexItem4Title = null;
    target.tvViewIndexItem4Remark = null;
    target.ivViewIndexItem4Tag = null;
    target.tvViewIndexItem4AuthorName = null;
    target.tvViewIndexItem4AuthorRemark = null;
    target.ivViewIndexItem4AuthorAvatar = null;
  }
}
