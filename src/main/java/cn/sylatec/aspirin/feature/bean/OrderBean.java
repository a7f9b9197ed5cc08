/*
 * Order created after payment, holding the expiry timestamp, status, price, product detail, and
 * the bound coupon code.
 */
package cn.sylatec.aspirin.feature.bean;

/**
 * @description 支付后产生订单Bean
 */
public class OrderBean {
  public long id;
  public long expired_timestamp;
  public int status;
  public int price;
  public DetailBean detail;
  /** 订单绑定的卡券码信息 */
  public CouponListBizBean card_code;

  /**
   * Static nested class, so it can be created without an OrderBean instance.
   */
  public static class DetailBean {
    /** 商品名 */
    public String name;
  }
}
