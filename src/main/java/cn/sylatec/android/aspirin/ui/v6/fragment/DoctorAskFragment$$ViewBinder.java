/*
 * Fills and clears the two view fields of DoctorAskFragment. bind finds the doctor list and the
 * empty layout by id, casts each one and assigns it. unbind sets both back to null. The fragment's
 * ButterKnife.bind and ButterKnife.unbind calls route to these methods.
 */
package cn.sylatec.android.aspirin.ui.v6.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

import com.udaye.library.pullloadlibrary.LinearRecyclerView;

public class DoctorAskFragment$$ViewBinder<T extends DoctorAskFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_doctor_list, "field 'rvDoctorList'");
    target.rvDoctorList = finder.castView(view, R.id.rv_doctor_list, "field 'rvDoctorList'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
  }

  @Override public void unbind(T target) {
    target.rvDoctorList = null;
    target.llEmpty = null;
  }
}
