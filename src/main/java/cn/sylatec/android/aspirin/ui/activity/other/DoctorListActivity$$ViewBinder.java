/*
 * Fills the view fields of DoctorListActivity. bind looks up the toolbar, the doctor RecyclerView
 * and the loading layout by id inside source, casts each one and stores it on the target. unbind
 * sets those same three fields back to null.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class DoctorListActivity$$ViewBinder<T extends DoctorListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView takes a description of the field, and the error raised when the id is
    // missing from source quotes that description.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_doctor_list, "field 'doctorListView'");
    target.doctorListView = finder.castView(view, R.id.rv_doctor_list, "field 'doctorListView'");
    view = finder.findRequiredView(source, R.id.ll_load, "field 'loadView'");
    target.loadView = finder.castView(view, R.id.ll_load, "field 'loadView'");
  }

  @Override
  public void unbind(T target) {
    // Each field that bind set is cleared here. DoctorListActivity.onDestroy calls
    // ButterKnife.unbind, which leads to this method.
    target.mToolbar = null;
    target.doctorListView = null;
    target.loadView = null;
  }
}
