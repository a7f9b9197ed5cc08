/*
 * Public-field holder for one coupon's claim state: claimability, expiry, count already claimed,
 * validity timestamps, discount and cost amounts, and the date and reduction codes described
 * inline.
 */
package cn.sylatec.android.aspirin.bean.v6;

public class BizCouponGetStatusBean {
    public boolean can_iget;
    public boolean expired;
    public String card_id;
    public int type;
    public String name;
    public int discount;
    public int least_cost;
    public int my_got_count;
    public long end_timestamp;
    public long begin_timestamp;
    public int reduce_cost;
    //1固定天数开始终止时间
    public int date_type;
    //2固定天数开始
    public int fixed_begin_term;
    //3固定持续时间
    public int fixed_term;
    //0-为折扣优惠，1-金额优惠，2-提问由vip免费
    public int reduce_cost_type;
}
