/*
 * Groups the sections of one index feed into eight public lists. Seven hold nested record types,
 * and one holds plain integer ids. The nested types are field-only holders without behaviour, and
 * each of them carries min_version and max_version strings. The three picture and banner types
 * declare the same seventeen fields. Every list stays null unless assigned, so an absent section
 * reads as null rather than as an empty list.
 */
package cn.sylatec.android.aspirin.bean.v6;

import java.util.List;

public class BizIndexBean {

    public List<AskFeedDoctorAudioColumnBean> ask_feed_doctor_audio_column;

    public List<AskFeedIndexPicBean> ask_feed_index_pic;

    public List<AskFeedBannerSettingBean> ask_feed_banner_setting;

    public List<AskFeedAppIndexPicBean> ask_feed_app_index_pic;

    public List<AskIndexArticleListBean> ask_index_article_list;

    public List<AskOperationFeedConfigBean> ask_operation_feed_config;

    public List<AskFeedInfoToQuestionBean> ask_feed_info_to_question;

    /**
     * Holds plain integer ids, unlike the other seven lists, which hold nested objects.
     */
    public List<Integer> ask_feed_column_special_ids;

    /**
     * One audio column entry. column_tittle is spelled as declared, and link_url and duration_str
     * are kept as text with no parsing.
     */
    public static class AskFeedDoctorAudioColumnBean {
        public int column_id;
        public String column_tittle;
        public String link_url;
        public String duration_str;
        public String min_version;
        public String max_version;
    }

    /**
     * Declares the same fields as AskFeedBannerSettingBean and AskOperationFeedConfigBean. The
     * three are still distinct types, so an element of one cannot be placed in another's list
     * without copying.
     */
    public static class AskFeedIndexPicBean {
        public int id;
        public int type;
        public String name;
        public String pic_url;
        public String href_url;
        public int width;
        public int height;
        public int creator;
        public int modifier;
        public String create_time;
        public String modify_time;
        /**
         * deleted, status and position are stored as received; nothing in this class filters or
         * sorts entries by them.
         */
        public boolean deleted;
        public int status;
        public int position;
        public String min_version;
        public String max_version;
        public String active_time;
    }

    public static class AskFeedBannerSettingBean {
        public int id;
        public int type;
        public String name;
        public String pic_url;
        public String href_url;
        public int width;
        public int height;
        public int creator;
        public int modifier;
        public String create_time;
        public String modify_time;
        public boolean deleted;
        public int status;
        public int position;
        public String min_version;
        public String max_version;
        public String active_time;
    }

    /**
     * Differs from the picture types above. It has a long publish_timestamp and link instead of
     * href_url, and it lacks ids, status and audit fields.
     */
    public static class AskFeedAppIndexPicBean {
        public String min_version;
        public String max_version;
        public String url;
        public long publish_timestamp;
        public String name;
        public String link;
        public int width;
        public int height;
    }

    /**
     * Article summary with its doctor's name, id, avatar and hospital, plus comment, collect and
     * like counts.
     */
    public static class AskIndexArticleListBean {
        public String min_version;
        public String max_version;
        public int article_id;
        public String title;
        public String url;
        public String cover;
        public String content_brief;
        public String doctor_username;
        public int doctor_user_id;
        public String doctor_avatar;
        public String doctor_hospital_name;
        public int comment_count;
        public int collect_count;
        public int like_count;
    }

    public static class AskOperationFeedConfigBean {
        public int id;
        public int type;
        public String name;
        public String pic_url;
        public String href_url;
        public int width;
        public int height;
        public int creator;
        public int modifier;
        public String create_time;
        public String modify_time;
        public boolean deleted;
        public int status;
        public int position;
        public String min_version;
        public String max_version;
        public String active_time;
    }

    /**
     * Combines three nested records, doctor, question and operation, each of which may be null on
     * its own.
     */
    public static class AskFeedInfoToQuestionBean {
        public String min_version;
        public String max_version;
        public DoctorBean doctor;
        public QuestionBean question;
        public OperationBean operation;

        public static class DoctorBean {
            public String simuid;
            public int id;
            public String nickname;
            public String avatar;
            public String big_avatar;
            public boolean lock_avatar;
            public int sex;
            public int location;
            public String location_str;
        }

        /**
         * Question state and counters. The timestamps here are long, and ids and counts are int.
         */
        public static class QuestionBean {
            public boolean urgent;
            public String content;
            public int viewable;
            public int status;
            public int patient_user_id;
            public int doctor_user_id;
            public int price;
            public boolean appended;
            public boolean can_append_as_doctor;
            public boolean can_append_as_patient;
            public boolean owner;
            public int id;
            public int type;
            public int order_status;
            public long pay_timestamp;
            public long last_reply_timestamp;
            public long create_timestamp;
            public int unified_order_id;
            public int star;
            public int ask_count;
            public int viewer_count;
        }

        /**
         * Operation entry whose limit_free flag sits beside a long limit_end_timestamp.
         */
        public static class OperationBean {
            public String section_name;
            public boolean limit_free;
            public int id;
            public int status;
            public long limit_end_timestamp;
        }
    }
}
