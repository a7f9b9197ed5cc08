/*
 * Holds how many coupons the user already got and whether stock has run out.
 */
package cn.sylatec.aspirin.askdoctor.bean;

public class CouponGetStatusBean {
    public int my_got_count;
    public boolean out_of_stock;
}
