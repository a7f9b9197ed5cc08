package cn.sylatec.android.aspirin.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class ArticleIndexListAdapter$ThreeViewHolder$$ViewBinder<T extends ArticleIndexListAdapter.ThreeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each ID must exist in the inflated layout, or findRequiredView throws and names the field.
    // castView types the result for its field.
    view = finder.findRequiredView(source, R.id.iv_view_index_item3_bg, "field 'ivViewIndexItem3Bg'");
    target.ivViewIndexItem3Bg = finder.castView(view, R.id.iv_view_index_item3_bg, "field 'ivViewIndexItem3Bg'");
    view = finder.findRequiredView(source, R.id.iv_view_index_item3_title, "field 'ivViewIndexItem3Title'");
    target.ivViewIndexItem3Title = finder.castView(view, R.id.iv_view_index_item3_title, "field 'ivViewIndexItem3Title'");
    view = finder.findRequiredView(source, R.id.iv_view_index_item3_tag, "field 'ivViewIndexItem3Tag'");
    target.ivViewIndexItem3Tag = finder.castView(view, R.id.iv_view_index_item3_tag, "field 'ivViewIndexItem3Tag'");
    // onBindViewHolder attaches the type 3 click listener to this container.
    view = finder.findRequiredView(source, R.id.rl_view_index_item3, "field 'rlViewIndexItem3'");
    target.rlViewIndexItem3 = finder.castView(view, R.id.rl_view_index_item3, "field 'rlViewIndexItem3'");
  }

  @Override public void unbind(T target) {
    target.ivViewIndexItem3Bg = null;
    target.ivViewIndexItem3Title = null;
    target.ivViewIndexItem3Tag = null;
    target.rlViewIndexItem3 = null;
  }
}
