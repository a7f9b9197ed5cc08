/*
 * Fetches the prescription portal list from StoreService and hands its first item to the view. The
 * subscription is tied to this presenter through bindLife. A fault sends null instead, which the
 * view treats as "no data". The result always arrives through the same showPrescription call.
 */
package cn.sylatec.aspirin.store.drug.welcome;

import android.content.Context;

import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberErrorCode;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.store.PrescriptionPortalBean;
import cn.sylatec.aspirin.store.api.StoreService;
import cn.sylatec.aspirin.store.base.StoreBasePresenter;

public class DrugQuestionWelcomePresenter extends StoreBasePresenter<DrugQuestionWelcomeContract.DrugQuestionWelcomeContractView> implements DrugQuestionWelcomeContract.DrugQuestionWelcomeContractPresenter {

    public DrugQuestionWelcomePresenter(Context context, StoreService service) {
        super(context, service);
    }

    @Override
    public void loadPrescription() {
        // Each call starts a new request; it does not check for one already running.
        service.getPrescriptionPortal().bindLife(this).subscribe(new DsmSubscriberErrorCode<CommonItemArray<PrescriptionPortalBean>>() {
            @Override
            public void onSuccess(CommonItemArray<PrescriptionPortalBean> prescriptionPortalBeanCommonItemArray) {
                onPrescriptionLoaded(prescriptionPortalBeanCommonItemArray);
            }

            @Override
            public void onFault(int errCode, String msg, Throwable e) {
                // Error code and message are dropped; null alone tells the view to show its empty
                // state.
                mView.showPrescription(null);
            }

            public void onPrescriptionLoaded(CommonItemArray<PrescriptionPortalBean> prescriptionPortalBeanCommonItemArray) {
                // Only the first item is used; any further items in the array are ignored.
                mView.showPrescription(prescriptionPortalBeanCommonItemArray.getFirstItem());
            }
        });
    }
}
