/*
 * Fills a ListItemDynamicView from one inflated drug row: its icon, its name and remark texts, and
 * its content container. Lookups are scoped to the row view passed as source, so each row's holder
 * points at its own children, and a missing ID throws. unbind sets the four fields back to null.
 */
package cn.sylatec.android.aspirin.ui.activity.message;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class MyDrugBoxActivity$ListItemDynamicView$$ViewBinder<T extends MyDrugBoxActivity.ListItemDynamicView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.iv_drug_box_drug_name, "field 'ivDrugBoxDrugName'");
    target.ivDrugBoxDrugName = finder.castView(view, R.id.iv_drug_box_drug_name, "field 'ivDrugBoxDrugName'");
    view = finder.findRequiredView(source, R.id.tv_drug_box_drug_remark, "field 'tvDrugBoxDrugRemark'");
    target.tvDrugBoxDrugRemark = finder.castView(view, R.id.tv_drug_box_drug_remark, "field 'tvDrugBoxDrugRemark'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
  }

  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.ivDrugBoxDrugName = null;
    target.tvDrugBoxDrugRemark = null;
    target.llContent = null;
  }
}
