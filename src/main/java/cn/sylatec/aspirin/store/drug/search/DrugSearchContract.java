/*
 * Pairs a presenter that requests one page of goods for a query with a view that receives that
 * page, along with the isRefresh flag the request was made with.
 */
package cn.sylatec.aspirin.store.drug.search;

import cn.sylatec.aspirin.bean.GoodsBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfPresenter;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfView;

/**
 * 药品搜索页
 */
public interface DrugSearchContract {

    interface Presenter extends DsfPresenter<View2> {
        void requestGoods(boolean isRefresh, String query, int page);
    }

    interface View2 extends DsfView<Presenter> {
        void showGoods(boolean isRefresh, CommonItemArray<GoodsBean> result);
    }
}
