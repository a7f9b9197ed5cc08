/*
 * Turns an order's out-status code and shipping number into a key that picks which buttons the
 * order-list card's bottom bar shows. Missing data and unmatched codes fall back to "4", and most
 * keys reuse the status codes as text.
 */
package cn.sylatec.aspirin.store.ordercenter.status;

import android.text.TextUtils;

import cn.sylatec.aspirin.bean.store.GoodsOrderBean;
import cn.sylatec.aspirin.feature.common.glide.ErrorReporter;

/**
 * 列表卡片底部栏显示逻辑
 */

public class ItemBottomBarStatus {

  /**
   * 获取列表卡片底部栏显示逻辑
   * 注意：维护订单状态的枚举常量字符通配符时，注意保证字符个数为偶数(否则，会出现"05,07".contains("7")也为true这种情况)
   *
   * @return 底部栏状态
   */
  public static String getItemBottomBarStatus(GoodsOrderBean orderDetailBean) {
    String orderCenterTabStatus;
    // A null bean or null status_out is reported with the bean's string form, then treated like
    // the fallback case.
    if (orderDetailBean == null || orderDetailBean.status_out == null) {
      ErrorReporter.reportError(new String[]{
          "OrderCenterTabStatus",
          "getItemBottomBarStatus",
          "状态为空或数据为空",
          "数据：orderDetailBean = " + orderDetailBean
      });
      orderCenterTabStatus = "4";
      return orderCenterTabStatus;
    }
    // 状态码补齐为两位，再与状态串匹配
    String currentStatus = String.format("%02d", orderDetailBean.status_out.getStatus());
    // Worked example: status 7 formats to "07", so only the "05,07" branch matches it. Status 100
    // formats to "100", which no pattern contains, so it gets "4".
    if ("00".contains(currentStatus)) {
      orderCenterTabStatus = "0";
    } else if ("04".contains(currentStatus)) {
      orderCenterTabStatus = "4";
    } else if ("15".contains(currentStatus)) {
      if (TextUtils.isEmpty(orderDetailBean.shipping_no)) {//无物流单号，只显示“确认收货”
        orderCenterTabStatus = "ONLY_CONFIRM_RECEIPT";
      } else {//有物流单号，显示“确认收货”和查看物流
        orderCenterTabStatus = "15";
      }
    } else if ("06,10,16".contains(currentStatus)) {
      if (TextUtils.isEmpty(orderDetailBean.shipping_no)) {//无物流单号
        // Without a shipping number, deletable orders show only the delete action and the rest get
        // the fallback.
        orderCenterTabStatus = orderDetailBean.can_deleted ? "ONLY_DELETE_ORDER" : "4";
      } else {//有物流单号
        // With a shipping number, can_deleted decides between the deletable key and the same key
        // used for statuses 05 and 07.
        orderCenterTabStatus =
            orderDetailBean.can_deleted ? "6,10,16" : "5,7";
      }
    } else if ("05,07".contains(currentStatus)) {
      orderCenterTabStatus =
          TextUtils.isEmpty(orderDetailBean.shipping_no) ? "4" : "5,7";
    } else {
      orderCenterTabStatus = "4";
    }
    return orderCenterTabStatus;
  }
}
