/*
 * Fills a LayoutItemDynamicView from one inflated section view: its title text, its content
 * container for rows, and its "more" footer with that footer's text. bind looks up each ID inside
 * the given section view, so each section gets its own children. unbind clears the four fields.
 */
package cn.sylatec.android.aspirin.ui.activity.message;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class MyDrugBoxActivity$LayoutItemDynamicView$$ViewBinder<T extends MyDrugBoxActivity.LayoutItemDynamicView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_drug_box_often_item, "field 'tvDrugBoxOftenItem'");
    target.tvDrugBoxOftenItem = finder.castView(view, R.id.tv_drug_box_often_item, "field 'tvDrugBoxOftenItem'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.ll_loadmore, "field 'llLoadmore'");
    target.llLoadmore = finder.castView(view, R.id.ll_loadmore, "field 'llLoadmore'");
  }

  @Override public void unbind(T target) {
    target.tvDrugBoxOftenItem = null;
    target.llContent = null;
    target.tvMore = null;
    target.llLoadmore = null;
  }
}
