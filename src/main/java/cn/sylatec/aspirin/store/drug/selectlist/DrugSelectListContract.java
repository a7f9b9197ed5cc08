/*
 * Pairs the goods-list presenter and view: loadGoods fetches one page of a category, and the
 * loadmore flag it gets is passed unchanged to showGoods, so the view can tell a first page from a
 * later one.
 */
package cn.sylatec.aspirin.store.drug.selectlist;

import cn.sylatec.aspirin.bean.GoodsBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfPresenter;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfView;

public interface DrugSelectListContract {
    interface DrugSelectListPresenter extends DsfPresenter<DrugSelectListView> {
        void loadGoods(boolean loadmore, String categoryId, int page);
    }

    interface DrugSelectListView extends DsfView<DrugSelectListPresenter> {
        void showGoods(boolean loadmore, CommonItemArray<GoodsBean> data);
    }
}
