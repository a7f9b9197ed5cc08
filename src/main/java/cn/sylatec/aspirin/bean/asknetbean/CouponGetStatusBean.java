/*
 * Holds an out_of_stock flag and the my_got_count tally for a coupon.
 */
package cn.sylatec.aspirin.bean.asknetbean;

public class CouponGetStatusBean {

  public boolean out_of_stock;

  public int my_got_count;
}
