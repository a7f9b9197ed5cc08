/*
 * Holds a list of question records, reached through data and then items. Each ItemsBean carries
 * the text, int status and order fields, its own avatar and nickname, and a nested DoctorBean. The
 * flat doctor_user_id on the item and the user_id inside DoctorBean are stored separately, and
 * nothing here keeps them equal. None of these types implements Parcelable, and none checks or
 * derives a value; every getter returns its field as stored.
 */
package cn.sylatec.android.aspirin.bean.v6;

import java.util.List;

/**
 * Answer of the v6 server: error (see CommonBean) or data with its items.
 */
public class QuestionCommonBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Returned by reference and null unless set, so callers must check it before iterating.
         */
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean {
            private int id;
            private String content;
            /**
             * status and order_status are separate raw ints with no mapping to meanings here. Each
             * defaults to 0 when never set, and that cannot be told apart from a sent 0.
             */
            private int status;
            private int order_status;
            /**
             * The order appears twice: unified_order_id as an int and order_id as a string.
             * Nothing here relates one to the other.
             */
            private int unified_order_id;
            private String order_id;
            /**
             * No range check, so star holds whatever int was set.
             */
            private int star;
            private int doctor_user_id;
            /**
             * The item has its own avatar and nickname, separate from the pair inside DoctorBean.
             * Code must read the intended object, because the two pairs are never synced here.
             */
            private String avatar;
            private String nickname;
            /**
             * Null unless set, so calling getDoctor().getNickname() without a check throws a
             * NullPointerException when it is missing.
             */
            private DoctorBean doctor;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getOrder_status() {
                return order_status;
            }

            public void setOrder_status(int order_status) {
                this.order_status = order_status;
            }

            public int getUnified_order_id() {
                return unified_order_id;
            }

            public void setUnified_order_id(int unified_order_id) {
                this.unified_order_id = unified_order_id;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public int getStar() {
                return star;
            }

            public void setStar(int star) {
                this.star = star;
            }

            public int getDoctor_user_id() {
                return doctor_user_id;
            }

            public void setDoctor_user_id(int doctor_user_id) {
                this.doctor_user_id = doctor_user_id;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public DoctorBean getDoctor() {
                return doctor;
            }

            public void setDoctor(DoctorBean doctor) {
                this.doctor = doctor;
            }

            /**
             * Has ten fields and lacks the id and star_user_count that QuestionDetailList's
             * DoctorBean has. It is also not Parcelable, so the two doctor types cannot be used in
             * place of each other.
             */
            public static class DoctorBean {
                private int user_id;
                private String avatar;
                private String nickname;
                /**
                 * Defaults to false when never set.
                 */
                private boolean vip;
                private String hospital_name;
                private String job_title_name;
                private String section_name;
                /**
                 * reply_count and star_sum are stored as raw counts. This type has no
                 * star_user_count, so no per-user figure can be worked out from star_sum alone.
                 */
                private int reply_count;
                private int star_sum;
                /**
                 * Kept as a string and used as it stands; nothing here builds or checks it.
                 */
                private String simuid;

                public int getUser_id() {
                    return user_id;
                }

                public void setUser_id(int user_id) {
                    this.user_id = user_id;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public boolean isVip() {
                    return vip;
                }

                public void setVip(boolean vip) {
                    this.vip = vip;
                }

                public String getHospital_name() {
                    return hospital_name;
                }

                public void setHospital_name(String hospital_name) {
                    this.hospital_name = hospital_name;
                }

                public String getJob_title_name() {
                    return job_title_name;
                }

                public void setJob_title_name(String job_title_name) {
                    this.job_title_name = job_title_name;
                }

                public String getSection_name() {
                    return section_name;
                }

                public void setSection_name(String section_name) {
                    this.section_name = section_name;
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

                public String getSimuid() {
                    return simuid;
                }

                public void setSimuid(String simuid) {
                    this.simuid = simuid;
                }

            }

        }

    }
}
