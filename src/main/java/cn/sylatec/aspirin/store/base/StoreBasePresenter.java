/*
 * Base presenter for store screens that sets the service type of DsfBasePresenter to StoreService
 * and passes the context and service straight to it.
 */
package cn.sylatec.aspirin.store.base;

import android.content.Context;

import cn.sylatec.aspirin.feature.dsf.presenter.DsfBasePresenter;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfView;
import cn.sylatec.aspirin.store.api.StoreService;

public class StoreBasePresenter<T extends DsfView> extends DsfBasePresenter<T, StoreService> {

    public StoreBasePresenter(Context context, StoreService service) {
        super(context, service);
    }

}
