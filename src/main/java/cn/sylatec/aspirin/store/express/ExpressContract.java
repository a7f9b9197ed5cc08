/*
 * Pairs the express screen's view and presenter: the presenter fetches logistics for a drug order
 * id and hands the result, possibly null, to showLogistics.
 */
package cn.sylatec.aspirin.store.express;

import cn.sylatec.aspirin.bean.store.LogisticsBean;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfPresenter;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfView;

public interface ExpressContract {

    interface ExpressPresenter extends DsfPresenter<ExpressView> {

        void fetchLogistics(int drugOrderId);

    }

    interface ExpressView extends DsfView<ExpressPresenter> {

        void showLogistics(LogisticsBean logistics);

    }

}
