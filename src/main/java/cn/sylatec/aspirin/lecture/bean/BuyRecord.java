/*
 * Public-field record of one course purchase: order, status, question counts, payment time and
 * price.
 */
package cn.sylatec.aspirin.lecture.bean;

public class BuyRecord {
    public int id;
    public int course_id;
    public int unified_order_id;
    public int status;
    public boolean has_comment;
    public int asked_count;
    public int left_ask_count;
    public long pay_timestamp;
    public int price;
}
