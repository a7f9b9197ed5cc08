/*
 * Pairs the presenter and view of the drug question detail screen. The view asks the presenter to
 * load data, and the presenter answers through the matching show method, passing null when a load
 * fails.
 */
package cn.sylatec.aspirin.store.drug.detail;

import cn.sylatec.aspirin.bean.common.UserAskQuestionListBean;
import cn.sylatec.aspirin.bean.store.PrescriptionDetailBean;
import cn.sylatec.aspirin.bean.store.PrescriptionPortalBean;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfPresenter;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfView;

public interface DrugQuestionDetailContract {

    interface Presenter extends DsfPresenter<View2> {

        void loadQuestionDetail(int questionId);

        /**
         * Takes the question id, not a prescription id. The activity calls it only after
         * showQuestionDetail reports status 7 with a positive prescription_id.
         */
        void loadPrescriptionDetail(int questionId);

        void loadPrescriptionPortal();
    }

    interface View2 extends DsfView<Presenter> {

        void showQuestionDetail(UserAskQuestionListBean bean);

        void showPrescriptionDetail(PrescriptionDetailBean prescriptionDetailBean);

        void showPrescriptionPortal(PrescriptionPortalBean bean);
    }
}
