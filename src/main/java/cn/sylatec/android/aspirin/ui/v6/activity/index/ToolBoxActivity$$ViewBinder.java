/*
 * Binds ToolBoxActivity's toolbar and three search entries to its fields, and sends clicks on each
 * entry to the activity's single onClick, which tells them apart by view id. unbind clears all
 * four fields but leaves the click listeners on the views.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.index;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylatec.android.aspirin.R;

public class ToolBoxActivity$$ViewBinder<T extends cn.sylatec.android.aspirin.ui.v6.activity.index.ToolBoxActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The view found here is both stored in the field and given the listener, so the field and the
    // click target are always the same view.
    view = finder.findRequiredView(source, R.id.tv_tool_search_store, "field 'tvToolSearchStore' and method 'onClick'");
    target.tvToolSearchStore = (TextView) finder.castView(view, R.id.tv_tool_search_store, "field 'tvToolSearchStore'");
    // Each entry gets its own debouncing listener, but all three forward the clicked view to the
    // same onClick, so only its id distinguishes them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tool_search_hospital, "field 'tvToolSearchHospital' and method 'onClick'");
    target.tvToolSearchHospital = (TextView) finder.castView(view, R.id.tv_tool_search_hospital, "field 'tvToolSearchHospital'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tool_search_drug, "field 'tvToolSearchDrug' and method 'onClick'");
    target.tvToolSearchDrug = (TextView) finder.castView(view, R.id.tv_tool_search_drug, "field 'tvToolSearchDrug'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing the fields drops the activity's hold on the views; clicks that still arrive call
   * onClick, which does not read these fields.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tvToolSearchStore = null;
    target.tvToolSearchHospital = null;
    target.tvToolSearchDrug = null;
  }
}
