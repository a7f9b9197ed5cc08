/*
 * Public-field record of a user with a nested doctor profile. There are no methods and no checks,
 * so every list and nested bean may be null when absent.
 */
package cn.sylatec.android.aspirin.bean.v6;

import java.util.List;

public class DiseaseTagDoctorBean {

    public int id;
    public String simuid;
    public String nickname;
    public String avatar;
    public String big_avatar;
    public boolean lock_avatar;
    public boolean current_user;
    public int sex;
    public int location;
    public String location_str;
    /**
     * Null when there is no doctor data, so check it before reading any doctor field.
     */
    public DoctorBean doctor;

    /**
     * A separate type from UserAccountInfoDetail's DoctorBean even though many field names are
     * shared, so neither can be cast to the other.
     */
    public static class DoctorBean {

        public int id;
        public String simuid;
        public String nickname;
        public int user_id;
        public int section_id;
        public String section_name;
        public int team_id;
        public int hospital_id;
        public String hospital_name;
        public int status;
        public int reward_base;
        public boolean same_city;
        public int reply_user_count;
        public int star_user_count;
        public int reply_count;
        public int star_sum;
        public int job_title_id;
        public String job_title_name;
        public boolean mdt;
        public boolean vip;
        public int location;
        public String location_name;
        public String card_url;
        public int start_work_year;
        public int follower_count;
        public String profile_url;
        public int consult_price_cent;
        public boolean d2d_expert;
        /**
         * top_price and floor_price are ints while recom_price is a list of Strings, so comparing
         * them needs parsing; nothing here keeps floor below top.
         */
        public int top_price;
        public int floor_price;
        public List<String> recom_price;
        public String scene_url;
        public String self_desc;
        public List<String> marking_tags;
        public List<String> tags;
        public List<String> properties;
    }
}
