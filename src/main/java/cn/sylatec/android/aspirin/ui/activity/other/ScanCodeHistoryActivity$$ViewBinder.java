/*
 * Finds the history RecyclerView and the toolbar in the given source by id and stores them in the
 * activity's bound fields. findRequiredView fails when an id is missing, and castView converts
 * each view to its field type. unbind sets both fields back to null.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class ScanCodeHistoryActivity$$ViewBinder<T extends ScanCodeHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_scan_history, "field 'rvScanHistory'");
    target.rvScanHistory = finder.castView(view, R.id.rv_scan_history, "field 'rvScanHistory'");
    view = finder.findRequiredView(source, R.id.tb_search_scan, "field 'tbSearchScan'");
    target.tbSearchScan = finder.castView(view, R.id.tb_search_scan, "field 'tbSearchScan'");
  }

  @Override public void unbind(T target) {
    target.rvScanHistory = null;
    target.tbSearchScan = null;
  }
}
