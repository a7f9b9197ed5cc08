/*
 * Holds event-name strings for order-page actions as static fields of a StatEventLogger subclass;
 * the order creation page passes orderSubmitClick to OrderEvents.onEvent after a submit that has
 * an address.
 */
package cn.sylatec.aspirin.store.event;

import cn.sylatec.aspirin.analytics.StatEventLogger;

public class OrderEvents extends StatEventLogger {

  /**
   * 提交订单
   */
  public static String orderSubmitClick = "event_order_submit_click";

  /**
   * 联系客服
   */
  public static String customerServiceClick = "event_customer_service_click";

  /**
   * 查看处方
   */
  public static String checkPrescriptionClick = "event_check_prescription_click";

  /**
   * 支付处方
   */
  public static String payPrescriptionClick = "event_pay_prescription_click";
}
