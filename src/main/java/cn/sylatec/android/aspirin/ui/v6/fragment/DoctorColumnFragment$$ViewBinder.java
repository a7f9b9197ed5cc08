/*
 * Connects a DoctorColumnFragment's layout to its two view fields and later clears them. bind
 * finds each required id under source, which fails with the quoted field name if the view is
 * absent, then casts the view to the field's type.
 */
package cn.sylatec.android.aspirin.ui.v6.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

import com.udaye.library.pullloadlibrary.LinearRecyclerView;

public class DoctorColumnFragment$$ViewBinder<T extends cn.sylatec.android.aspirin.ui.v6.fragment.DoctorColumnFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_doctor_list, "field 'rvDoctorList'");
    target.rvDoctorList = (LinearRecyclerView) finder.castView(view, R.id.rv_doctor_list, "field 'rvDoctorList'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
  }

  /**
   * Nulls both fields so the fragment keeps no views after its layout is gone.
   */
  @Override public void unbind(T target) {
    target.rvDoctorList = null;
    target.llEmpty = null;
  }
}
