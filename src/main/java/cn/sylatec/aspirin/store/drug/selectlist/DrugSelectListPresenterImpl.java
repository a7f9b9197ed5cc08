/*
 * Fetches one page of goods for a category from StoreService, bound to the presenter's life, and
 * returns it to the view together with the caller's loadmore flag.
 */
package cn.sylatec.aspirin.store.drug.selectlist;

import android.content.Context;

import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberErrorCode;
import cn.sylatec.aspirin.bean.GoodsBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.store.api.StoreService;
import cn.sylatec.aspirin.store.base.StoreBasePresenter;
import cn.sylatec.aspirin.store.drug.selectlist.DrugSelectListContract.DrugSelectListPresenter;
import cn.sylatec.aspirin.store.drug.selectlist.DrugSelectListContract.DrugSelectListView;

public class DrugSelectListPresenterImpl
    extends StoreBasePresenter<DrugSelectListView>
    implements DrugSelectListPresenter {

    public DrugSelectListPresenterImpl(Context context, StoreService service) {
        super(context, service);
    }

    @Override public void loadGoods(boolean loadmore, String categoryId, int page) {
        // The page comes from the caller and the last argument is fixed at 50. For example, the
        // fragment's first load asks for page 1.
        service.getCategoryGoods(categoryId, page, 50)
            .bindLife(this)
            .subscribe(new DsmSubscriberErrorCode<CommonItemArray<GoodsBean>>() {
                @Override public void onSuccess(CommonItemArray<GoodsBean> data) {
                    // Data is passed on as is, including null or empty, and the view checks
                    // hasData itself.
                    mView.showGoods(loadmore, data);
                }

                // A failure reaches the view as null with the same loadmore flag, so a failed
                // later page takes the same path as an empty one.
                @Override public void onFault(int errorType, String msg, Throwable reason) {
                    mView.showGoods(loadmore, null);
                }
            });
    }
}
