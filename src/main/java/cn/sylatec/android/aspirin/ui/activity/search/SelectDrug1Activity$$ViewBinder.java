/*
 * Connects the seven views in SelectDrug1Activity's layout, the search tip list and its container
 * among them, to the activity's fields and clears them again.
 */
package cn.sylatec.android.aspirin.ui.activity.search;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class SelectDrug1Activity$$ViewBinder<T extends SelectDrug1Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required and fails with an error naming the field if the id is absent or the
   * view has another type; the tip views must be bound before the activity hands them to
   * initSearchTip.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.load_icon, "field 'loadIcon'");
    target.loadIcon = finder.castView(view, R.id.load_icon, "field 'loadIcon'");
    view = finder.findRequiredView(source, R.id.ll_load, "field 'llLoad'");
    target.llLoad = finder.castView(view, R.id.ll_load, "field 'llLoad'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.tip_list, "field 'mTipList'");
    target.mTipList = finder.castView(view, R.id.tip_list, "field 'mTipList'");
    view = finder.findRequiredView(source, R.id.tip_layout, "field 'mTipLayout'");
    target.mTipLayout = finder.castView(view, R.id.tip_layout, "field 'mTipLayout'");
  }

  /**
   * Nulling each field lets the views be freed once unbinding is done.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.loadIcon = null;
    target.llLoad = null;
    target.rvList = null;
    target.llContent = null;
    target.mTipList = null;
    target.mTipLayout = null;
  }
}
