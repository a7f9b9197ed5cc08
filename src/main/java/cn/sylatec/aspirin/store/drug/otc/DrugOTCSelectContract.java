/*
 * Pairs the purchase-method screen with its presenter: the view calls loadPrescriptionPortal, and
 * the presenter answers through showPrescriptionPortal, where null means no portal data.
 */
package cn.sylatec.aspirin.store.drug.otc;

import cn.sylatec.aspirin.bean.store.PrescriptionPortalBean;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfPresenter;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfView;

public interface DrugOTCSelectContract {

    interface DrugOTCSelectPresenter extends DsfPresenter<DrugOTCSelectView> {
        void loadPrescriptionPortal();
    }

    interface DrugOTCSelectView extends DsfView<DrugOTCSelectPresenter> {
        void showPrescriptionPortal(PrescriptionPortalBean bean);
    }
}
