package cn.sylatec.android.aspirin.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class ArticleIndexListAdapter$TwoViewHolder$$ViewBinder<T extends ArticleIndexListAdapter.TwoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups are required, so an ID absent from the layout throws with the quoted field name.
    // castView gives the view the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_view_index_item2_title, "field 'tvViewIndexItem2Title'");
    target.tvViewIndexItem2Title = finder.castView(view, R.id.tv_view_index_item2_title, "field 'tvViewIndexItem2Title'");
    view = finder.findRequiredView(source, R.id.tv_view_index_item2_remark, "field 'tvViewIndexItem2Remark'");
    target.tvViewIndexItem2Remark = finder.castView(view, R.id.tv_view_index_item2_remark, "field 'tvViewIndexItem2Remark'");
    view = finder.findRequiredView(source, R.id.tv_view_index_item2_author_name, "field 'tvViewIndexItem2AuthorName'");
    target.tvViewIndexItem2AuthorName = finder.castView(view, R.id.tv_view_index_item2_author_name, "field 'tvViewIndexItem2AuthorName'");
    view = finder.findRequiredView(source, R.id.tv_view_index_item2_author_remark, "field 'tvViewIndexItem2AuthorRemark'");
    target.tvViewIndexItem2AuthorRemark = finder.castView(view, R.id.tv_view_index_item2_author_remark, "field 'tvViewIndexItem2AuthorRemark'");
    // onBindViewHolder shows or hides this avatar depending on whether the item has an author.
    view = finder.findRequiredView(source, R.id.iv_view_index_item2_author_avatar, "field 'ivViewIndexItem2AuthorAvatar'");
    target.ivViewIndexItem2AuthorAvatar = finder.castView(view, R.id.iv_view_index_item2_author_avatar, "field 'ivViewIndexItem2AuthorAvatar'");
  }

  /**
   * Releases the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.tvViewIndexItem2Title = null;
    target.tvViewIndexItem2Remark = null;
    target.tvViewIndexItem2AuthorName = null;
    target.tvViewIndexItem2AuthorRemark = null;
    target.ivViewIndexItem2AuthorAvatar = null;
  }
}
