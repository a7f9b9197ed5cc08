/*
 * Requests one page of goods for a query from StoreService. It hands the reply, or null on any
 * fault, to the attached view together with the caller's isRefresh flag.
 */
package cn.sylatec.aspirin.store.drug.search;

import android.content.Context;

import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberErrorCode;
import cn.sylatec.aspirin.bean.GoodsBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.store.api.StoreService;
import cn.sylatec.aspirin.store.base.StoreBasePresenter;

public class GoodsSearchPresenter extends StoreBasePresenter<DrugSearchContract.View2> implements
        DrugSearchContract.Presenter {

    public GoodsSearchPresenter(Context context, StoreService service) {
        super(context, service);
    }

    @Override public void requestGoods(boolean isRefresh, String query, int page) {
        // Only the page changes between calls; the values 1 and 20 are passed unchanged every
        // time.
        service.searchGoods(query, 1, page, 20)
                .bindLife(this)
                .subscribe(new DsmSubscriberErrorCode<CommonItemArray<GoodsBean>>() {
                    @Override public void onSuccess(CommonItemArray<GoodsBean> result) {
                        showResult(result);
                    }

                    @Override public void onFault(int code, String msg, Throwable throwable) {
                        // A null result tells the view the request failed, and isRefresh is echoed
                        // back so the view handles the failure under the same flag.
                        mView.showGoods(isRefresh, null);
                    }

                    public void showResult(CommonItemArray<GoodsBean> result) {
                        mView.showGoods(isRefresh, result);
                    }
                });
    }
}
