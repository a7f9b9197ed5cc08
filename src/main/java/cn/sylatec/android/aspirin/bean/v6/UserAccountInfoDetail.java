/*
 * Models an account-detail reply. The outer bean holds one DataBean, whose items list holds
 * ItemsBean rows; each row has user fields, income figures, an optional UserStatBean and an
 * optional DoctorBean. Every method only reads or writes one field, so a missing value reads as 0,
 * false or null, and callers must null-check getData(), getItems() and each nested bean in that
 * order. Unlike BizUserCardCodeListBean, this outer class has no parent type and its DataBean has
 * no paging counters.
 */
package cn.sylatec.android.aspirin.bean.v6;

import java.util.List;

public class UserAccountInfoDetail {

    /**
     * Null until setData runs, so check getData() before reading items.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds only an items list with no page index or totals, so paging cannot be read from this
     * type.
     */
    public static class DataBean {
        /**
         * May be null or empty; getItems returns this same reference.
         */
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * Keeps the caller's list object, not a copy, so later edits to that list show through
         * getItems.
         */
        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * Its first seven fields match BizUserCardCodeListBean's TargetUserBean and
         * ConsultQuestionListBean's AnswererBean by name and type, yet the types are distinct, so
         * converting between them means copying field by field.
         */
        public static class ItemsBean {

            private int id;
            /**
             * A String here, whereas BizUserCardCodeListBean's ItemsBean stores simuid as a long.
             */
            private String simuid;
            private String nickname;
            private String avatar;
            /**
             * location and location_str are set independently; no method derives one from the
             * other.
             */
            private int location;
            private String location_str;
            private int sex;
            /**
             * Null when absent, and getDoctor then returns null.
             */
            private DoctorBean doctor;
            /**
             * Both income values are plain ints with no unit or relation enforced; the same two
             * names appear on ConsultQuestionListBean's AskerBean.
             */
            private int income_settled;
            private int income_settlable;
            /**
             * Null when absent, so a call such as getUser_stat().getAsk_count() needs a null check
             * first.
             */
            private UserStatBean user_stat;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getSimuid() {
                return simuid;
            }

            public void setSimuid(String simuid) {
                this.simuid = simuid;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getLocation() {
                return location;
            }

            public void setLocation(int location) {
                this.location = location;
            }

            public String getLocation_str() {
                return location_str;
            }

            public void setLocation_str(String location_str) {
                this.location_str = location_str;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public DoctorBean getDoctor() {
                return doctor;
            }

            /**
             * Replaces the whole nested bean; its fields are not merged with those of the previous
             * one.
             */
            public void setDoctor(DoctorBean doctor) {
                this.doctor = doctor;
            }

            public int getIncome_settled() {
                return income_settled;
            }

            public void setIncome_settled(int income_settled) {
                this.income_settled = income_settled;
            }

            public int getIncome_settlable() {
                return income_settlable;
            }

            public void setIncome_settlable(int income_settlable) {
                this.income_settlable = income_settlable;
            }

            public UserStatBean getUser_stat() {
                return user_stat;
            }

            public void setUser_stat(UserStatBean user_stat) {
                this.user_stat = user_stat;
            }

            /**
             * Three independent counters, each 0 until set.
             */
            public static class UserStatBean {

                private int follow_count;
                private int ask_count;
                private int view_count;

                public int getFollow_count() {
                    return follow_count;
                }

                public void setFollow_count(int follow_count) {
                    this.follow_count = follow_count;
                }

                public int getAsk_count() {
                    return ask_count;
                }

                public void setAsk_count(int ask_count) {
                    this.ask_count = ask_count;
                }

                public int getView_count() {
                    return view_count;
                }

                public void setView_count(int view_count) {
                    this.view_count = view_count;
                }
            }

            /**
             * Differs from DiseaseTagDoctorBean's DoctorBean. It adds permanent_scene_url and
             * counters such as patient_amount_count and inbox_count, and it lacks fields such as
             * nickname and location_name.
             */
            public static class DoctorBean {

                private int id;
                private String simuid;
                private int user_id;
                private int reward_base;
                private String self_desc;
                /**
                 * job_title_id and job_title_name are stored apart; nothing keeps them consistent,
                 * so set both together.
                 */
                private int job_title_id;
                private String job_title_name;
                /**
                 * A boolean, so its accessor is isVip rather than getVip, in the JavaBeans form
                 * for booleans.
                 */
                private boolean vip;
                /**
                 * Each id here has a matching name field stored apart, and a setter on one leaves
                 * the other untouched, so update both together.
                 */
                private int hospital_id;
                private String hospital_name;
                private int section_id;
                private String section_name;
                private int team_id;
                /**
                 * reply_user_count, star_user_count, reply_count, star_sum and follower_count are
                 * independent ints; no method checks one against another.
                 */
                private int reply_user_count;
                private int star_user_count;
                private int reply_count;
                private int star_sum;
                private int follower_count;
                /**
                 * The URL fields are plain Strings with no format check, and any of them may be
                 * null.
                 */
                private String card_url;
                private String scene_url;
                private String permanent_scene_url;
                private int status;
                /**
                 * These counters are ints kept exactly as set; none is derived from tags or from
                 * another counter.
                 */
                private int patient_amount_count;
                private String profile_url;
                private int asker_count;
                private int team_count;
                private int waiting_reply_count;
                private int refuse_reply_count;
                private int inbox_count;
                /**
                 * Null when absent; getTags returns this same reference.
                 */
                private List<String> tags;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getSimuid() {
                    return simuid;
                }

                public void setSimuid(String simuid) {
                    this.simuid = simuid;
                }

                public int getUser_id() {
                    return user_id;
                }

                public void setUser_id(int user_id) {
                    this.user_id = user_id;
                }

                public int getReward_base() {
                    return reward_base;
                }

                public void setReward_base(int reward_base) {
                    this.reward_base = reward_base;
                }

                public String getSelf_desc() {
                    return self_desc;
                }

                public void setSelf_desc(String self_desc) {
                    this.self_desc = self_desc;
                }

                public int getJob_title_id() {
                    return job_title_id;
                }

                public void setJob_title_id(int job_title_id) {
                    this.job_title_id = job_title_id;
                }

                public String getJob_title_name() {
                    return job_title_name;
                }

                public void setJob_title_name(String job_title_name) {
                    this.job_title_name = job_title_name;
                }

                public boolean isVip() {
                    return vip;
                }

                public void setVip(boolean vip) {
                    this.vip = vip;
                }

                public int getHospital_id() {
                    return hospital_id;
                }

                public void setHospital_id(int hospital_id) {
                    this.hospital_id = hospital_id;
                }

                public String getHospital_name() {
                    return hospital_name;
                }

                public void setHospital_name(String hospital_name) {
                    this.hospital_name = hospital_name;
                }

                public int getSection_id() {
                    return section_id;
                }

                public void setSection_id(int section_id) {
                    this.section_id = section_id;
                }

                public String getSection_name() {
                    return section_name;
                }

                public void setSection_name(String section_name) {
                    this.section_name = section_name;
                }

                public int getTeam_id() {
                    return team_id;
                }

                public void setTeam_id(int team_id) {
                    this.team_id = team_id;
                }

                public int getReply_user_count() {
                    return reply_user_count;
                }

                public void setReply_user_count(int reply_user_count) {
                    this.reply_user_count = reply_user_count;
                }

                public int getStar_user_count() {
                    return star_user_count;
                }

                public void setStar_user_count(int star_user_count) {
                    this.star_user_count = star_user_count;
                }

                public int getReply_count() {
                    return reply_count;
                }

                public void setReply_count(int reply_count) {
                    this.reply_count = reply_count;
                }

                public int getStar_sum() {
                    return star_sum;
                }

                public void setStar_sum(int star_sum) {
                    this.star_sum = star_sum;
                }

                public int getFollower_count() {
                    return follower_count;
                }

                public void setFollower_count(int follower_count) {
                    this.follower_count = follower_count;
                }

                public String getCard_url() {
                    return card_url;
                }

                public void setCard_url(String card_url) {
                    this.card_url = card_url;
                }

                public String getScene_url() {
                    return scene_url;
                }

                public void setScene_url(String scene_url) {
                    this.scene_url = scene_url;
                }

                public String getPermanent_scene_url() {
                    return permanent_scene_url;
                }

                public void setPermanent_scene_url(String permanent_scene_url) {
                    this.permanent_scene_url = permanent_scene_url;
                }

                public int getStatus() {
                    return status;
                }

                /**
                 * Accepts any int; there is no range or enum check on status.
                 */
                public void setStatus(int status) {
                    this.status = status;
                }

                public int getPatient_amount_count() {
                    return patient_amount_count;
                }

                public void setPatient_amount_count(int patient_amount_count) {
                    this.patient_amount_count = patient_amount_count;
                }

                public String getProfile_url() {
                    return profile_url;
                }

                public void setProfile_url(String profile_url) {
                    this.profile_url = profile_url;
                }

                public int getAsker_count() {
                    return asker_count;
                }

                public void setAsker_count(int asker_count) {
                    this.asker_count = asker_count;
                }

                public int getTeam_count() {
                    return team_count;
                }

                public void setTeam_count(int team_count) {
                    this.team_count = team_count;
                }

                public int getWaiting_reply_count() {
                    return waiting_reply_count;
                }

                public void setWaiting_reply_count(int waiting_reply_count) {
                    this.waiting_reply_count = waiting_reply_count;
                }

                public int getRefuse_reply_count() {
                    return refuse_reply_count;
                }

                public void setRefuse_reply_count(int refuse_reply_count) {
                    this.refuse_reply_count = refuse_reply_count;
                }

                public int getInbox_count() {
                    return inbox_count;
                }

                public void setInbox_count(int inbox_count) {
                    this.inbox_count = inbox_count;
                }

                public List<String> getTags() {
                    return tags;
                }

                /**
                 * Stores the caller's list itself, so later edits to it show through getTags.
                 */
                public void setTags(List<String> tags) {
                    this.tags = tags;
                }
            }
        }
    }
}
