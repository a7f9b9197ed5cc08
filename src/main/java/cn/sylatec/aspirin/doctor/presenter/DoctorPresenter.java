/*
 * Base presenter that ties its subclasses to the shared DoctorModel singleton; the two
 * constructors differ only in whether a view is supplied at construction.
 */
package cn.sylatec.aspirin.doctor.presenter;

import android.content.Context;

import cn.sylatec.aspirin.doctor.model.DoctorModel;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;
import cn.sylatec.aspirin.mvp.RequestPresenter;

public class DoctorPresenter<V extends ToastView> extends RequestPresenter<V> {

  public DoctorPresenter(Context context) {
    super(context, DoctorModel.getInstance());
  }

  public DoctorPresenter(Context context, V view) {
    super(context, view, DoctorModel.getInstance());
  }

}
