/*
 * Fetches the prescription portal from StoreService and hands its first item to the view, tying
 * the request to the presenter's life through bindLife.
 */
package cn.sylatec.aspirin.store.drug.otc;

import android.content.Context;

import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberErrorEmpty;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.store.PrescriptionPortalBean;
import cn.sylatec.aspirin.store.api.StoreService;
import cn.sylatec.aspirin.store.base.StoreBasePresenter;

public class DrugOTCSelectPresenterImpl extends StoreBasePresenter<DrugOTCSelectContract.DrugOTCSelectView>
    implements DrugOTCSelectContract.DrugOTCSelectPresenter {

    public DrugOTCSelectPresenterImpl(Context context, StoreService storeService) {
        super(context, storeService);
    }

    @Override public void loadPrescriptionPortal() {
        service.getPrescriptionPortal()
                .bindLife(this)
                .subscribe(new DsmSubscriberErrorEmpty() {

                    @Override public void onSuccess(Object data) {
                        handlePortalResult((CommonItemArray<PrescriptionPortalBean>) data);
                    }

                    // Both failure paths pass null, which the view treats as no price, leaving the
                    // consultation card unchanged.
                    @Override public void onEmptyFault(int errorCode, String msg, Throwable e) {
                        mView.showPrescriptionPortal(null);
                    }

                    @Override public void onUnknownFault(int errorCode, String msg, Throwable e) {
                        mView.showPrescriptionPortal(null);
                    }

                    // The unchecked cast in onSuccess assumes the response is an array of portal
                    // beans; only its first item reaches the view.
                    public void handlePortalResult(CommonItemArray<PrescriptionPortalBean> array) {
                        mView.showPrescriptionPortal(array.getFirstItem());
                    }
                });
    }
}
