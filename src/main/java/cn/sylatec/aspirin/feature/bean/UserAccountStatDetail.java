/*
 * Per-user counters for questions, stars, cards, refusals, views, courses, follows, unread asks,
 * red points and drug orders.
 */
package cn.sylatec.aspirin.feature.bean;

public class UserAccountStatDetail {


    /**
     * user_id : 1110
     * ask_count : 1
     * star_count : 0
     * usable_volunteer_card_count : 0
     * refused_count : 0
     * view_count : 0
     * course_bought_count : 0
     * course_taught_count : 0
     * follow_count : 0
     */

    public int user_id;
    public int ask_count;
    public int star_count;
    public int usable_volunteer_card_count;
    public int refused_count;
    public int view_count;
    public int course_bought_count;
    public int course_taught_count;
    public int follow_count;
    /**
     * These last three counts do not appear in the sample above.
     */
    public int unread_ask_count;
    public int my_red_point;
    public int drug_order_count;
}
