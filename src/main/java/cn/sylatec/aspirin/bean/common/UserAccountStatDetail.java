/*
 * Holds per-user counts for questions, refusals, stars, cards, courses, orders, unread answers,
 * follows and views, plus a red-point total.
 */
package cn.sylatec.aspirin.bean.common;

public class UserAccountStatDetail {

    /**
     * 提问的数量
     * 拒绝的数量
     * 被设置为加星的数量
     * 免费卡张数
     * 课程购买数量
     * 课程教授数量
     * 订单数
     * 有新回答的问题数
     */

    public int ask_count;
    public int refused_count;
    public int star_count;
    public int vip_card_user_count;
    public int course_bought_count;
    public int course_taught_count;
    public int drug_order_count;
    public int unread_ask_count;
    /**
     * The owner id sits among the counts but is an identifier, not a tally.
     */
    public int user_id;
    public int usable_volunteer_card_count;
    public int follow_count;

    /**
     * 我的红点数
     */
    public int my_red_point;
    //浏览量
    public int view_count;
}
