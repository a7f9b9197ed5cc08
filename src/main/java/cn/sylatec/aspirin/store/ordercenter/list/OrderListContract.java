/*
 * Defines the calls between the order list screen and its presenter: the presenter loads numbered
 * pages for an order state and runs confirm, delete and cancel by order id, while the view
 * receives flattened rows with their page data, empty states and reload requests.
 */
package cn.sylatec.aspirin.store.ordercenter.list;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfPresenter;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfView;
import cn.sylatec.aspirin.store.ordercenter.item.OrderItem;

import java.util.List;

public class OrderListContract {

    public interface Presenter extends DsfPresenter<View2> {

        void loadOrders(String orderState, int mPage);

        void confirmReceipt(int orderId);

        void deleteOrder(int orderId);// 删除订单

        void cancelOrder(int orderId);// 取消订单

    }

    public interface View2 extends DsfView<OrderListContract.Presenter> {

        void showOrderPage(int mPage, List<OrderItem> items, CommonItemArray data);

        @Override
        void hideLoading();

        @Override
        void showEmpty();

        void showEmpty2();

        void reloadData();

    }


}
