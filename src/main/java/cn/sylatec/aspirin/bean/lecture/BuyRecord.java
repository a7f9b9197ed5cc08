package cn.sylatec.aspirin.bean.lecture;

/**
 * One course purchase record. asked_count and left_ask_count track the questions used and the
 * questions remaining.
 */
public class BuyRecord {
    //id	Integer	购买记录id
    public int id;
    //course_id	Integer	课程id
    public int course_id;
    //asked_count	Integer	已提问次数
    public int asked_count;
    //left_ask_count	Integer	剩余提问次数
    public int left_ask_count;
    //pay_timestamp	Long	支付时间
    public long pay_timestamp;
    //status	Integer	订单状态
    public int status;
    //has_comment	Boolean	是否已评价
    public boolean has_comment;
    public int unified_order_id;
    public int price;
}
