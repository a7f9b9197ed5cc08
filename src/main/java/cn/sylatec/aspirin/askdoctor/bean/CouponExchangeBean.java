/*
 * Plain result holder for a coupon exchange: a success flag plus value, id and url strings.
 */
package cn.sylatec.aspirin.askdoctor.bean;

public class CouponExchangeBean {
    public boolean success;
    public String value;
    public String id;
    public String url;
}
