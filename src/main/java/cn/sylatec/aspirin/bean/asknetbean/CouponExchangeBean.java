/*
 * Result of a coupon exchange: a success flag plus the id, url and value returned with it.
 */
package cn.sylatec.aspirin.bean.asknetbean;

public class CouponExchangeBean {

  public boolean success;

  public String id;

  public String url;

  public String value;
}
