/*
 * Flattens one order into list rows appended to the caller's list: a divider, a header with the
 * serial number and status text, one row per goods entry, a fee row, and at most one bottom button
 * bar. The bar is picked from a status key computed by ItemBottomBarStatus. That key is also
 * stored in the order bean's orderCenterItemBottomBarStatus field, so later readers of the bean
 * see the same choice. The caller owns the list, and rows from several orders accumulate in call
 * order.
 */
package cn.sylatec.aspirin.store.ordercenter.item;

import cn.sylatec.aspirin.bean.GoodsBean;
import cn.sylatec.aspirin.bean.store.GoodsOrderBean;
import cn.sylatec.aspirin.store.R;
import cn.sylatec.aspirin.store.ordercenter.status.ItemBottomBarStatus;
import cn.sylatec.aspirin.util.TextFormat;

import java.util.List;

public class OrderItemBuilder {


    public static void buildItems(List<OrderItem> result, GoodsOrderBean goodsOrderBean) {
        // An order with null or empty goods adds nothing at all, not even its divider or header.
        if (goodsOrderBean.drugs == null || goodsOrderBean.drugs.isEmpty()) return;
        result.add(new PlainOrderItem(goodsOrderBean, R.layout.ordercenter_order_list_item_dividing_line));
        result.add(
                new OrderStateItem(
                        goodsOrderBean,
                        R.layout.ordercenter_order_list_item_header_no,
                        goodsOrderBean.serial_no,
                        goodsOrderBean.status_str)
        );

        // Quantity is the sum of each goods count, e.g. counts 2 and 3 give 5 in the fee row.
        int quantity = 0;
        for (GoodsBean item : goodsOrderBean.drugs) {
            quantity += item.count;
            result.add(new GoodsOrderItem(goodsOrderBean, R.layout.ordercenter_order_list_item_bottom_goods_item, item));
        }
        final String strTotalFee = TextFormat.formatPrice(goodsOrderBean.total_fee);
        final String strFreightFee = TextFormat.formatPrice(goodsOrderBean.freight_fee);
        result.add(new FeeOrderItem(goodsOrderBean, R.layout.ordercenter_order_list_item_bottom_order_info, quantity, strTotalFee, strFreightFee));

        goodsOrderBean.orderCenterItemBottomBarStatus = ItemBottomBarStatus.getItemBottomBarStatus(goodsOrderBean);

        // Keys with no case, and "4", add no bar, so the fee row is then the order's last row; a
        // null key would throw NullPointerException here.
        switch (goodsOrderBean.orderCenterItemBottomBarStatus) {
            case "0":// 取消订单&&付款
                result.add(new BasicOrderItem(goodsOrderBean, R.layout.ordercenter_order_list_item_bottom_bar_cancel_order_and_pay));
                break;
            case "4":// 无底部按钮
                break;
            case "6,10,16":// 删除订单&&查看物流
                result.add(new BasicOrderItem(goodsOrderBean, R.layout.ordercenter_order_list_item_bottom_bar_delete_order_and_view_logistics));
                break;
            case "15":// 查看物流&&确认收货
                result.add(new BasicOrderItem(goodsOrderBean, R.layout.ordercenter_order_list_item_bottom_bar_view_logistics_and_confirm_receipt));
                break;
            case "ONLY_DELETE_ORDER":// 删除订单
                result.add(new BasicOrderItem(goodsOrderBean, R.layout.ordercenter_order_list_item_bottom_bar_only_delete_order));
                break;
            case "5,7":// 查看物流
                result.add(new BasicOrderItem(goodsOrderBean, R.layout.ordercenter_order_list_item_bottom_bar_only_view_logistics));
                break;
            case "ONLY_CONFIRM_RECEIPT":// 确认收货
                result.add(new BasicOrderItem(goodsOrderBean, R.layout.ordercenter_order_list_item_bottom_bar_only_confirm_receipt));
                break;
        }

    }

}
