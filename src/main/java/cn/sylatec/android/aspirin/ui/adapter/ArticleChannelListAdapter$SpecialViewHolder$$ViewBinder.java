/*
 * Attaches the four SpecialViewHolder fields to views looked up by id in the special item layout,
 * and clears them again on unbind. Each lookup is required, so a layout lacking any of these ids
 * fails at bind time rather than leaving a field null.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class ArticleChannelListAdapter$SpecialViewHolder$$ViewBinder<T extends ArticleChannelListAdapter.SpecialViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_view_article_special_item, "field 'rlViewArticleSpecialItem'");
    // castView casts the found view to the field's declared type, here the RelativeLayout that
    // later serves as the click target.
    target.rlViewArticleSpecialItem = finder.castView(view, R.id.rl_view_article_special_item, "field 'rlViewArticleSpecialItem'");
    view = finder.findRequiredView(source, R.id.iv_view_special_item_bg, "field 'ivViewSpecialItemBg'");
    target.ivViewSpecialItemBg = finder.castView(view, R.id.iv_view_special_item_bg, "field 'ivViewSpecialItemBg'");
    view = finder.findRequiredView(source, R.id.tv_view_special_item_title, "field 'tvViewSpecialItemTitle'");
    target.tvViewSpecialItemTitle = finder.castView(view, R.id.tv_view_special_item_title, "field 'tvViewSpecialItemTitle'");
    view = finder.findRequiredView(source, R.id.tv_view_special_item_icon, "field 'tvViewSpecialItemIcon'");
    target.tvViewSpecialItemIcon = finder.castView(view, R.id.tv_view_special_item_icon, "field 'tvViewSpecialItemIcon'");
  }

  /**
   * Nulls exactly the fields that bind set.
   */
  @Override public void unbind(T target) {
    target.rlViewArticleSpecialItem = null;
    target.ivViewSpecialItemBg = null;
    target.tvViewSpecialItemTitle = null;
    target.tvViewSpecialItemIcon = null;
  }
}
