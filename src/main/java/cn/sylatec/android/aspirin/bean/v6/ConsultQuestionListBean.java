/*
 * Public-field record of one consultation question, with the asker and answerer as nested beans
 * beside their plain uid ints. It has no methods, so unset fields read as 0, false or null.
 */
package cn.sylatec.android.aspirin.bean.v6;

import java.util.List;

public class ConsultQuestionListBean {

    public int ask_count;
    public int answer_count;
    public int order_status;
    public long last_reply_timestamp;
    public int viewer_count;
    public int urgent_status;
    public int source;
    /**
     * pay_timestamp and create_timestamp are ints and hold at most 2147483647, while
     * last_reply_timestamp and reply_timestamp are longs.
     */
    public int pay_timestamp;
    public boolean appended;
    public long reply_timestamp;
    public AnswererBean answerer;
    public String content;
    public int status;
    public int create_timestamp;
    public int decline;
    public int asker_uid;
    public int price;
    public int unified_order_id;
    public String refused_message;
    public int id;
    public boolean urgent;
    /**
     * May be null when absent; the elements are boxed Integers, so a null entry throws if it is
     * unboxed to int.
     */
    public List<Integer> file_id;
    public int type;
    public int answerer_uid;
    public AskerBean asker;

    /**
     * Same seven fields as BizUserCardCodeListBean's TargetUserBean, but declared separately.
     */
    public static class AnswererBean {
        public String avatar;
        public String nickname;
        public int sex;
        public int id;
        public String simuid;
        public int location;
        public String location_str;
    }

    public static class AskerBean {
        public int income_settled;
        public String avatar;
        public String nickname;
        public int sex;
        public int location;
        public int user_id;
        public int id;
        public int income_settlable;
        public int section_id;
        public String hospital_name;
        public int hospital_id;
    }
}
