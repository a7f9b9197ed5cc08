package cn.sylatec.aspirin.bean;

/**
 * 应付金额详情数据
 */
public class CouponPriceBean {

  /**
   * 应付价格
   */
  public int payPrice;

  /**
   * 选择的优惠方式
   */
  public CouponType couponType;

  /**
   * 折扣提示
   */
  public String discountTip;

  /**
   * 选择优惠券提示
   */
  public String selectedCouponTip;

}
