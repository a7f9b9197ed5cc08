package cn.sylatec.android.aspirin.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class ArticleIndexListAdapter$OneViewHolder$$ViewBinder<T extends ArticleIndexListAdapter.OneViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every view is required. An ID missing from the inflated layout makes findRequiredView throw,
    // and the quoted text identifies the field in that error. castView then gives the view the
    // field's type.
    view = finder.findRequiredView(source, R.id.iv_view_index_item1_bg, "field 'ivViewIndexItem1Bg'");
    target.ivViewIndexItem1Bg = finder.castView(view, R.id.iv_view_index_item1_bg, "field 'ivViewIndexItem1Bg'");
    view = finder.findRequiredView(source, R.id.tv_view_index_item1_title, "field 'tvViewIndexItem1Title'");
    target.tvViewIndexItem1Title = finder.castView(view, R.id.tv_view_index_item1_title, "field 'tvViewIndexItem1Title'");
    view = finder.findRequiredView(source, R.id.tv_view_index_item1_author_name, "field 'tvViewIndexItem1AuthorName'");
    target.tvViewIndexItem1AuthorName = finder.castView(view, R.id.tv_view_index_item1_author_name, "field 'tvViewIndexItem1AuthorName'");
    view = finder.findRequiredView(source, R.id.iv_view_index_item1_author_avatar, "field 'ivViewIndexItem1AuthorAvatar'");
    target.ivViewIndexItem1AuthorAvatar = finder.castView(view, R.id.iv_view_index_item1_author_avatar, "field 'ivViewIndexItem1AuthorAvatar'");
    view = finder.findRequiredView(source, R.id.tv_view_index_item1_author_remark, "field 'tvViewIndexItem1AuthorRemark'");
    target.tvViewIndexItem1AuthorRemark = finder.castView(view, R.id.tv_view_index_item1_author_remark, "field 'tvViewIndexItem1AuthorRemark'");
    // The container is bound last. onBindViewHolder puts the type 1 click listener on this
    // container rather than on itemView.
    view = finder.findRequiredView(source, R.id.rl_view_index_item1, "field 'rlViewIndexItem1'");
    target.rlViewIndexItem1 = finder.castView(view, R.id.rl_view_index_item1, "field 'rlViewIndexItem1'");
  }

  /**
   * Releases the six view references set in bind.
   */
  @Override public void unbind(T target) {
    target.ivViewIndexItem1Bg = null;
    target.tvViewIndexItem1Title = null;
    target.tvViewIndexItem1AuthorName = null;
    target.ivViewIndexItem1AuthorAvatar = null;
    target.tvViewIndexItem1AuthorRemark = null;
    target.rlViewIndexItem1 = null;
  }
}
