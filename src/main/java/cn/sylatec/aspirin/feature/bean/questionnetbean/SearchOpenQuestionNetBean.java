package cn.sylatec.aspirin.feature.bean.questionnetbean;

public class SearchOpenQuestionNetBean {


    /**
     * content : 小剂量：阿司匹林 阿司匹林肠溶片100mg*30片
     * content_hl : 小剂量：[highlight]阿司匹林[/highlight] [highlight]阿司匹林[/highlight]肠溶片100mg*30片
     * create_time_str : 1970-01-26
     * create_timestamp : 2404320
     * deleted : false
     * doctor_avatar :
     * doctor_simuid :
     * doctor_user_id : 36563
     * finish_status : -1
     * id : 55747
     * limit_free : false
     * owner : false
     * patient_comment :
     * price : 900
     * star : 0
     * type : 0
     * viewable : 0
     * viewer_count : 0
     */

    public String anonymous_name;
    public String content;
    /**
     * Same text as content with each match wrapped in [highlight]…[/highlight] tags, as in the
     * sample, so render or strip them before display.
     */
    public String content_hl;
    public String create_time_str;
    public long create_timestamp;
    public boolean deleted;
    public String doctor_avatar;
    public String doctor_nickname;
    public String doctor_simuid;
    public int doctor_user_id;
    /**
     * Can be negative; the sample carries -1.
     */
    public int finish_status;
    public int id;
    public boolean limit_free;
    public boolean owner;
    public String patient_comment;
    public int price;
    public int star;
    public int type;
    public int viewable;
    public int viewer_count;
}
