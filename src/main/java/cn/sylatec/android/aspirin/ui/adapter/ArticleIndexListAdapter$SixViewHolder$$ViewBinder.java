package cn.sylatec.android.aspirin.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class ArticleIndexListAdapter$SixViewHolder$$ViewBinder<T extends ArticleIndexListAdapter.SixViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing ID makes findRequiredView throw with the field description. castView returns the
    // view typed as the field's class.
    view = finder.findRequiredView(source, R.id.iv_view_index_item6_bg, "field 'ivViewIndexItem6Bg'");
    target.ivViewIndexItem6Bg = finder.castView(view, R.id.iv_view_index_item6_bg, "field 'ivViewIndexItem6Bg'");
    view = finder.findRequiredView(source, R.id.tv_view_index_item6_title, "field 'tvViewIndexItem6Title'");
    target.tvViewIndexItem6Title = finder.castView(view, R.id.tv_view_index_item6_title, "field 'tvViewIndexItem6Title'");
    view = finder.findRequiredView(source, R.id.tv_view_index_item6_icon, "field 'tvViewIndexItem6Icon'");
    target.tvViewIndexItem6Icon = finder.castView(view, R.id.tv_view_index_item6_icon, "field 'tvViewIndexItem6Icon'");
    // onBindViewHolder sets the type 6 click listener on this RelativeLayout container.
    view = finder.findRequiredView(source, R.id.rl_view_index_item6, "field 'rlViewIndexItem6'");
    target.rlViewIndexItem6 = finder.castView(view, R.id.rl_view_index_item6, "field 'rlViewIndexItem6'");
    view = finder.findRequiredView(source, R.id.tv_view_index_item6_tag, "field 'tvViewIndexItem6Tag'");
    target.tvViewIndexItem6Tag = finder.castView(view, R.id.tv_view_index_item6_tag, "field 'tvViewIndexItem6Tag'");
  }

  /**
   * Clears the five references set in bind.
   */
  @Override public void unbind(T target) {
    target.ivViewIndexItem6Bg = null;
    target.tvViewIndexItem6Title = null;
    target.tvViewIndexItem6Icon = null;
    target.rlViewIndexItem6 = null;
    target.tvViewIndexItem6Tag = null;
  }
}
