/*
 * Pairs the order detail screen with its presenter: the presenter loads and changes orders by id
 * and answers through showOrder, or through hideProgress after a deletion.
 */
package cn.sylatec.aspirin.store.order;

import cn.sylatec.aspirin.bean.store.GoodsOrderBean;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfPresenter;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfView;

public interface OrderDetailContract {

    interface OrderDetailPresenter extends DsfPresenter<OrderDetailView> {

        void loadOrder(int id);

        void confirmReceipt(int orderId);

        void cancelOrder(int orderId);

        void deleteOrder(int orderId);
    }

    interface OrderDetailView extends DsfView<OrderDetailPresenter> {

        void showOrder(GoodsOrderBean order);

        void hideProgress();
    }
}
