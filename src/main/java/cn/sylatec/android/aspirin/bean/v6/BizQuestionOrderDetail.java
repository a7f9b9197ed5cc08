/*
 * Bundles one question order as four public parts: the question, a card record with its target
 * user, a WxPayParamsBean value, and the order record. All nested types are plain field holders
 * without logic. Any part stays null unless assigned.
 */
package cn.sylatec.android.aspirin.bean.v6;

public class BizQuestionOrderDetail {

    public QuestionBean question;
    public CardBean card;
    public WxPayParamsBean wx_pay_params;
    public OrderBean order;

    /**
     * Question state, flags and counters. file_ids is held as one string with no splitting here.
     */
    public static class QuestionBean {
        public long create_timestamp;
        public boolean appended;
        public int doctor_user_id;
        public int last_reply_timestamp;
        public int status;
        public int ask_count;
        public int viewer_count;
        public int type;
        public boolean can_append_as_doctor;
        public int star;
        public int price;
        public int patient_user_id;
        public int viewable;
        public int pay_timestamp;
        public boolean owner;
        public boolean can_append_as_patient;
        public int id;
        public String content;
        public int unified_order_id;
        public String file_ids;
        public int order_status;
        public boolean urgent;
    }

    /**
     * Card record sharing most fields with BizUserCardCodeDetailBean. It adds a nested target_user
     * object beside target_user_id and has no card_code.
     */
    public static class CardBean {
        public String target_simuid;
        public String simuid;
        public int unified_order_id;
        public int user_id;
        public int use_status;
        public String name;
        public String card_id;
        public int reduce_cost;
        public long begin_timestamp;
        public int type;
        public int target_limit;
        public long end_timestamp;
        public int can_consume;
        public TargetUserBean target_user;
        public int target_user_id;
        public int discount;
        public int reduce_cost_type;
        public int least_cost;
        public String encrypt_code;

        /**
         * Profile of the card's target user, mirroring the doctor profile fields used elsewhere in
         * this package.
         */
        public static class TargetUserBean {
            public int id;
            public String avatar;
            public String nickname;
            public int location;
            public boolean lock_avatar;
            public String location_str;
            public String simuid;
            public int sex;
        }
    }

    /**
     * Order record. create_timetamp and modify_timetamp are spelled as declared, and cash_fee is
     * an int.
     */
    public static class OrderBean {
        public int obj_id;
        public long create_timetamp;
        public long modify_timetamp;
        public int obj_type;
        public int id;
        public int type;
        public int user_id;
        public int pay_id;
        public int status;
        public int cash_fee;
    }
}
