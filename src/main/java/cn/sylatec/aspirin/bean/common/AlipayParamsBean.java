/*
 * Plain data holder for two payment strings: a pay URL and an Alipay app order string.
 */
package cn.sylatec.aspirin.bean.common;

public class AlipayParamsBean {
  public String pay_url;
  public String alipay_app_order_string;
}
