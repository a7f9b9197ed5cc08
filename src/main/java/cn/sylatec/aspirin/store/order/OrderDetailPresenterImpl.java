/*
 * Runs the order detail requests against StoreService and forwards each result to the view. Every
 * method follows one pattern: start the service call, bind it to this presenter, and subscribe
 * with a handler. On success the handler passes the first item of the returned array to the view.
 * On fault it shows a toast, except for loading, which passes null instead. Deletion is the one
 * action that shows no order afterwards; it closes the page through hideProgress.
 */
package cn.sylatec.aspirin.store.order;

import android.content.Context;

import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberErrorCode;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.store.GoodsOrderBean;
import cn.sylatec.aspirin.store.api.StoreService;
import cn.sylatec.aspirin.store.base.StoreBasePresenter;

public class OrderDetailPresenterImpl extends StoreBasePresenter<OrderDetailContract.OrderDetailView>
        implements OrderDetailContract.OrderDetailPresenter {

    public OrderDetailPresenterImpl(Context context, StoreService service) {
        super(context, service);
    }

    @Override
    public void loadOrder(int id) {
        // On failure null goes to showOrder, which the detail activity ignores, so a failed reload
        // keeps the last order on screen.
        service.getDrugOrderDetail(id)
                .bindLife(this)
                .subscribe(new DsmSubscriberErrorCode<CommonItemArray<GoodsOrderBean>>() {

                    @Override
                    public void onSuccess(CommonItemArray<GoodsOrderBean> goodsOrderBeanCommonItemArray) {
                        handleResult(goodsOrderBeanCommonItemArray);
                    }

                    @Override
                    public void onFault(int errorCode, String showMessage, Throwable exception) {
                        mView.showOrder(null);
                    }

                    // Not an override: a local helper in the anonymous subscriber that the success
                    // branch delegates to.
                    public void handleResult(CommonItemArray<GoodsOrderBean> response) {
                        mView.showOrder(response.getFirstItem());
                    }
                });
    }

    @Override
    public void confirmReceipt(int orderId) {
        // On success the server's reply replaces the shown order without a separate load; a
        // failure only shows a toast and leaves the page as it was.
        service.confirmReceipt(orderId)
                .bindLife(this)
                .subscribe(new DsmSubscriberErrorCode<CommonItemArray<GoodsOrderBean>>() {

                    @Override
                    public void onSuccess(CommonItemArray<GoodsOrderBean> goodsOrderBeanCommonItemArray) {
                        handleResult(goodsOrderBeanCommonItemArray);
                    }

                    @Override
                    public void onFault(int errorCode, String showMessage, Throwable exception) {
                        mView.showToastMessage("确认失败");
                    }

                    public void handleResult(CommonItemArray<GoodsOrderBean> response) {
                        mView.showOrder(response.getFirstItem());
                    }
                });
    }

    @Override
    public void cancelOrder(int orderId) {
        // closeOrder takes a long, so the int id is widened; the activity passes the order's
        // unified_order_id here.
        service.closeOrder((long) orderId)
                .bindLife(this)
                .subscribe(new DsmSubscriberErrorCode<CommonItemArray<GoodsOrderBean>>() {

                    @Override
                    public void onSuccess(CommonItemArray<GoodsOrderBean> goodsOrderBeanCommonItemArray) {
                        handleResult(goodsOrderBeanCommonItemArray);
                    }

                    @Override
                    public void onFault(int errorCode, String showMessage, Throwable exception) {
                        mView.showToastMessage("取消失败");
                    }

                    public void handleResult(CommonItemArray<GoodsOrderBean> response) {
                        // Refreshes the page with the order returned by the close call.
                        mView.showToastMessage("取消成功");
                        mView.showOrder(response.getFirstItem());
                    }
                });
    }

    @Override
    public void deleteOrder(int orderId) {
        // Deletion calls service.cancelDrugOrder with order.id; on success the toast is shown
        // first, then hideProgress, which finishes the detail page.
        service.cancelDrugOrder(orderId)
                .bindLife(this)
                .subscribe(new DsmSubscriberErrorCode<CommonItemArray<GoodsOrderBean>>() {

                    @Override
                    public void onSuccess(CommonItemArray<GoodsOrderBean> goodsOrderBeanCommonItemArray) {
                        handleResult(goodsOrderBeanCommonItemArray);
                    }

                    @Override
                    public void onFault(int errorCode, String showMessage, Throwable exception) {
                        mView.showToastMessage("删除失败");
                    }

                    public void handleResult(CommonItemArray<GoodsOrderBean> response) {
                        mView.showToastMessage("删除成功");
                        mView.hideProgress();
                    }
                });
    }
}
