/*
 * Pairs the prescription screen's presenter and view: the presenter loads a prescription by
 * question id, and the view receives it through showPrescription.
 */
package cn.sylatec.aspirin.store.prescription;

import cn.sylatec.aspirin.bean.store.PrescriptionDetailBean;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfPresenter;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfView;

public interface PrescriptionContract {

  interface Presenter extends DsfPresenter<View2> {
    void loadPrescription(int questionId);
  }

  interface View2 extends DsfView<Presenter> {
    void showPrescription(PrescriptionDetailBean prescription);
  }
}
