/*
 * Fetches name suggestions for a query from StoreService and hands the reply's item list to the
 * attached view. On any fault the view gets null instead, so showSuggestions must accept a null
 * list.
 */
package cn.sylatec.aspirin.store.drug.search;

import android.content.Context;

import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberErrorCode;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.store.api.StoreService;
import cn.sylatec.aspirin.store.base.StoreBasePresenter;

public class DrugNameSearchPresenter extends StoreBasePresenter<DrugNameSearchContract.View2> implements
        DrugNameSearchContract.Presenter {

    public DrugNameSearchPresenter(Context context, StoreService service) {
        super(context, service);
    }

    @Override public void requestSuggestions(String query) {
        // The reply goes to a DsmSubscriberErrorCode, which splits it into onSuccess and onFault.
        service.getSearchTips(query)
                .bindLife(this)
                .subscribe(new DsmSubscriberErrorCode<CommonItemArray<String>>() {
                    @Override public void onSuccess(CommonItemArray<String> result) {
                        showResult(result);
                    }

                    @Override public void onFault(int code, String msg, Throwable throwable) {
                        mView.showSuggestions(null);
                    }

                    // Unwraps CommonItemArray so the view sees only the plain list of suggestion
                    // strings.
                    public void showResult(CommonItemArray<String> result) {
                        mView.showSuggestions(result.getItems());
                    }
                });
    }
}
