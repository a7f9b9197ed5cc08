/*
 * Loads orders for the injected state five per page, turns each page into list rows through
 * OrderItemBuilder, and hands them to the view. It also sends confirm-receipt, delete and cancel
 * requests, and asks the view to reload after each success. Attaching a view shows loading and at
 * once requests page 1, so orderState must be injected before takeView. A load that is empty,
 * fails, or builds no rows ends in showEmpty on page 1 and showEmpty2 on later pages, and every
 * request is bound to the presenter's life through bindLife.
 */
package cn.sylatec.aspirin.store.ordercenter.list;

import android.content.Context;

import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberErrorCode;
import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberErrorEmpty;
import cn.sylatec.android.aspirin.dsm.base.mvp.DsmBaseView;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.store.GoodsOrderBean;
import cn.sylatec.aspirin.store.api.StoreService;
import cn.sylatec.aspirin.store.base.StoreBasePresenter;
import cn.sylatec.aspirin.store.ordercenter.item.OrderItem;
import cn.sylatec.aspirin.store.ordercenter.item.OrderItemBuilder;
import cn.sylatec.aspirin.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderListPresenter extends StoreBasePresenter<OrderListContract.View2> implements OrderListContract.Presenter {
    /**
     * Set by OrderListPresenter_MembersInjector right after construction, and read by attachView
     * for the first load.
     */
    String orderState;

    public OrderListPresenter(Context context, StoreService storeService) {
        super(context, storeService);
    }

    @Override
    public void takeView(OrderListContract.View2 view) {
        attachView(view);
    }

    public void attachView(OrderListContract.View2 view) {
        super.takeView(view);
        ((OrderListContract.View2) mView).showLoading();
        loadOrders(orderState, 1);
    }

    @Override
    public void loadOrders(String orderState, final int page) {
        ((StoreService) service).getDrugOrders(orderState, page, 5)
                .bindLife(this)
                .subscribe(new DsmSubscriberErrorEmpty() {

                    @Override
                    public void onSuccess(Object o) {
                        handleOrders((CommonItemArray<GoodsOrderBean>) o);
                    }

                    @Override
                    public void onEmptyFault(int errCode, String errMsg, Throwable throwable) {
                        // Empty and unknown failures are handled alike: page 1 goes to showEmpty,
                        // and any later page goes to showEmpty2.
                        if (page == 1) {
                            ((OrderListContract.View2) mView).showEmpty();
                        } else {
                            ((OrderListContract.View2) mView).showEmpty2();
                        }
                    }

                    @Override
                    public void onUnknownFault(int errCode, String errMsg, Throwable errThrowable) {
                        if (page == 1) {
                            ((OrderListContract.View2) mView).showEmpty();
                        } else {
                            ((OrderListContract.View2) mView).showEmpty2();
                        }
                    }


                    public void handleOrders(CommonItemArray<GoodsOrderBean> pageData) {

                        // A null page or item list is treated as empty, so the loop then runs zero
                        // times.
                        List<GoodsOrderBean> list = pageData != null ? pageData.getItems() : null;
                        // Rows reach the view only when pageData is present, at least one row was
                        // built and page is positive; e.g. a page 2 whose orders all lack goods
                        // builds no rows and ends in showEmpty2.
                        List<OrderItem> orderItems = new ArrayList<>();
                        for (GoodsOrderBean goodsOrderBean : list != null ? list : new ArrayList<GoodsOrderBean>()) {
                            OrderItemBuilder.buildItems(orderItems, goodsOrderBean);// 根据平铺每个模型数据
                        }

                        // 成功数据
                        if (pageData != null && !orderItems.isEmpty() && page > 0) {
                            ((OrderListContract.View2) mView).showOrderPage(page, orderItems, pageData);
                            ((OrderListContract.View2) mView).hideLoading();
                        } else if (page == 1) {
                            ((OrderListContract.View2) mView).showEmpty();
                        } else {
                            ((OrderListContract.View2) mView).showEmpty2();
                        }

                    }

                });

    }

    @Override
    public void confirmReceipt(int orderId) {
        ((StoreService) service).confirmReceipt(orderId)
                .bindLife(this)
                .subscribe(new DsmSubscriberErrorCode() {

                    @Override
                    public void onSuccess(Object o) {
                        // The response is cast, but handleResult only asks the view to reload, so
                        // its content is not read.
                        handleResult((CommonItemArray<GoodsOrderBean>) o);
                    }

                    // A failure only shows a toast through the view; the list is not reloaded.
                    @Override
                    public void onFault(int errCode, String errMsg, Throwable throwable) {
                        ((OrderListContract.View2) mView).showToastMessage("确认失败");
                    }

                    public void handleResult(CommonItemArray<GoodsOrderBean> pageData) {
                        ((OrderListContract.View2) mView).reloadData();
                    }

                });
    }

    /**
     * Deletion goes through the service's cancelDrugOrder call, and its toasts use ToastUtils
     * directly instead of the view.
     */
    @Override
    public void deleteOrder(int orderId) {// 删除
        ((StoreService) service).cancelDrugOrder(orderId)
                .bindLife(this)
                .subscribe(new DsmSubscriberErrorCode() {

                    @Override
                    public void onSuccess(Object o) {
                        handleResult((CommonItemArray<GoodsOrderBean>) o);
                    }

                    @Override
                    public void onFault(int errCode, String errMsg, Throwable throwable) {
                        ToastUtils.showToast("删除失败");
                    }

                    public void handleResult(CommonItemArray<GoodsOrderBean> pageData) {
                        ToastUtils.showToast("删除成功");
                        ((OrderListContract.View2) mView).reloadData();

                    }

                });
    }

    /**
     * The int id is widened to long for closeOrder; both outcomes show a toast through the view,
     * and success also reloads the list.
     */
    @Override
    public void cancelOrder(int orderId) {// 取消订单
        ((StoreService) service).closeOrder((long) orderId)
                .bindLife(this)
                .subscribe(new DsmSubscriberErrorCode() {

                    @Override
                    public void onSuccess(Object o) {
                        handleResult((CommonItemArray<GoodsOrderBean>) o);
                    }

                    @Override
                    public void onFault(int errCode, String errMsg, Throwable throwable) {
                        ((OrderListContract.View2) mView).showToastMessage("取消失败");
                    }

                    public void handleResult(CommonItemArray<GoodsOrderBean> pageData) {
                        ((OrderListContract.View2) mView).showToastMessage("取消成功");
                        ((OrderListContract.View2) mView).reloadData();
                    }

                });
    }


}
