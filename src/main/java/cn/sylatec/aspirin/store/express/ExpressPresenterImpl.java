/*
 * Loads the logistics for a drug order through StoreService and reports them to the express view;
 * service and mView are inherited from StoreBasePresenter. Both callbacks report to the view:
 * success sends the first LogisticsBean, and a fault sends null. The screen is updated either way,
 * while the error code and message are dropped.
 */
package cn.sylatec.aspirin.store.express;

import android.content.Context;

import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberErrorCode;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.store.LogisticsBean;
import cn.sylatec.aspirin.store.api.StoreService;
import cn.sylatec.aspirin.store.base.StoreBasePresenter;
import cn.sylatec.aspirin.store.express.ExpressContract.ExpressPresenter;
import cn.sylatec.aspirin.store.express.ExpressContract.ExpressView;

public class ExpressPresenterImpl extends StoreBasePresenter<ExpressView> implements ExpressPresenter {

    public ExpressPresenterImpl(Context context, StoreService service) {
        super(context, service);
    }

    @Override
    public void fetchLogistics(int drugOrderId) {
        service.getLogistics(drugOrderId)
                .bindLife(this)
                .subscribe(new DsmSubscriberErrorCode<CommonItemArray<LogisticsBean>>() {

                    @Override
                    public void onSuccess(CommonItemArray<LogisticsBean> data) {
                        showFirstLogistics(data);
                    }

                    @Override
                    public void onFault(int errorCode, String errorMsg, Throwable throwable) {
                        mView.showLogistics(null);
                    }

                    private void showFirstLogistics(CommonItemArray<LogisticsBean> data) {
                        // Only the first item is shown, even if the response array holds more.
                        mView.showLogistics(data.getFirstItem());
                    }
                });
    }
}
