/*
 * Pairs the welcome screen's view with its presenter, each typed on the other: the presenter's
 * loadPrescription fetches data and the view's showPrescription receives a bean or null.
 */
package cn.sylatec.aspirin.store.drug.welcome;

import cn.sylatec.aspirin.bean.store.PrescriptionPortalBean;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfPresenter;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfView;

public interface DrugQuestionWelcomeContract {

    interface DrugQuestionWelcomeContractView extends DsfView<DrugQuestionWelcomeContractPresenter> {
        void showPrescription(PrescriptionPortalBean portalBean);
    }

    interface DrugQuestionWelcomeContractPresenter extends DsfPresenter<DrugQuestionWelcomeContractView> {
        void loadPrescription();

    }
}
