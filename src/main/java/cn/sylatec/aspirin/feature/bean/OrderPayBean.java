/*
 * Pay request data: order id, price, WeChat parameters, and Alipay parameters.
 */
package cn.sylatec.aspirin.feature.bean;

/**
 * @description 订单信息
 */
public class OrderPayBean {
  public int id;
  public int price;
  public WxPayParamsBean detail;
  public AlipayParamsBean dxy_pay_params;
}
