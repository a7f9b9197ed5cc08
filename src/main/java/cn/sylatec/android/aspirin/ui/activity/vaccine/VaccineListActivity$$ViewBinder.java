/*
 * Connects the four views that VaccineListActivity uses to its fields, and clears them again when
 * it is unbound. bind looks up each id in the source with ButterKnife's Finder and casts the view
 * to the field's type. unbind sets the same four fields back to null, so the activity keeps no
 * view references once ButterKnife.unbind runs in onDestroy.
 */
package cn.sylatec.android.aspirin.ui.activity.vaccine;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class VaccineListActivity$$ViewBinder<T extends VaccineListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field for ButterKnife's error message when the id is absent from
    // the inflated layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_vaccine_list, "field 'mRvVaccineList'");
    target.mRvVaccineList = finder.castView(view, R.id.rv_vaccine_list, "field 'mRvVaccineList'");
    view = finder.findRequiredView(source, R.id.load_icon, "field 'mLoadIcon'");
    target.mLoadIcon = finder.castView(view, R.id.load_icon, "field 'mLoadIcon'");
    view = finder.findRequiredView(source, R.id.ll_load, "field 'mLlLoad'");
    target.mLlLoad = finder.castView(view, R.id.ll_load, "field 'mLlLoad'");
  }

  /**
   * VaccineListActivity.showList relies on this nulling, since it checks mLlLoad for null to
   * ignore late replies.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRvVaccineList = null;
    target.mLoadIcon = null;
    target.mLlLoad = null;
  }
}
