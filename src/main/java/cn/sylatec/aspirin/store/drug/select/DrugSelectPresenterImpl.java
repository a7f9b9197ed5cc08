/*
 * Fetches drug categories from StoreService, bound to the presenter's life through bindLife, and
 * passes the list of items to the view.
 */
package cn.sylatec.aspirin.store.drug.select;

import android.content.Context;

import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberErrorCode;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.store.DrugCategoryBean;
import cn.sylatec.aspirin.store.api.StoreService;
import cn.sylatec.aspirin.store.base.StoreBasePresenter;
import cn.sylatec.aspirin.store.drug.select.DrugSelectContract.DrugSelectPresenter;
import cn.sylatec.aspirin.store.drug.select.DrugSelectContract.DrugSelectView;

public class DrugSelectPresenterImpl
    extends StoreBasePresenter<DrugSelectView>
    implements DrugSelectPresenter {

    public DrugSelectPresenterImpl(Context context, StoreService service) {
        super(context, service);
    }

    @Override public void loadCategories() {
        service.getDrugCategories()
            .bindLife(this)
            .subscribe(new DsmSubscriberErrorCode<CommonItemArray<DrugCategoryBean>>() {
                @Override public void onSuccess(CommonItemArray<DrugCategoryBean> data) {
                    // The item list is passed on as is. The view treats null and empty lists alike
                    // and shows the empty state.
                    mView.showCategories(data.getItems());
                }

                // A failed request also reaches the view as null, so the user sees the same empty
                // state as when there are no categories.
                @Override public void onFault(int errorType, String msg, Throwable reason) {
                    mView.showCategories(null);
                }
            });
    }
}
