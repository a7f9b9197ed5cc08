/*
 * Holds one page of a parsed v6 answer listing users, each with an id, nickname, avatar and a
 * doctor record of hospital, title, section, counters, tags and a same-city flag. DataBean pairs
 * the page's items with four paging ints, so a caller reads both the rows and where they sit in
 * the whole result. All levels are plain holders filled through setters and read through getters;
 * none of them derives or checks a value, and any unset object or list field stays null.
 */
package cn.sylatec.android.aspirin.bean.v6;

import java.util.List;

/**
 * Answer of the v6 server: error (see CommonBean) or data with its items.
 */
public class UserFollowDoctorListBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ItemsBean> items;
        /**
         * The four paging values are stored exactly as set and never checked against each other,
         * e.g. that items holds at most items_per_page entries, or that total_pages equals
         * total_items divided by items_per_page rounded up (45 items at 10 per page would give 5).
         * Whether page_index counts from 0 or 1 is not set here.
         */
        private int items_per_page;
        private int page_index;
        private int total_items;
        private int total_pages;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public int getItems_per_page() {
            return items_per_page;
        }

        public void setItems_per_page(int items_per_page) {
            this.items_per_page = items_per_page;
        }

        public int getPage_index() {
            return page_index;
        }

        public void setPage_index(int page_index) {
            this.page_index = page_index;
        }

        public int getTotal_items() {
            return total_items;
        }

        public void setTotal_items(int total_items) {
            this.total_items = total_items;
        }

        public int getTotal_pages() {
            return total_pages;
        }

        public void setTotal_pages(int total_pages) {
            this.total_pages = total_pages;
        }

        public static class ItemsBean {
            private int id;
            private String nickname;
            private String avatar;
            /**
             * Null until setDoctor runs; a caller reading hospital, counter or tag fields must
             * check it first.
             */
            private DoctorBean doctor;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public DoctorBean getDoctor() {
                return doctor;
            }

            public void setDoctor(DoctorBean doctor) {
                this.doctor = doctor;
            }

            public static class DoctorBean {
                /**
                 * A list of small holder objects, each with one public name string, unlike tags
                 * below, which is a list of plain strings; both stay null until set.
                 */
                private List<ListDisTagsBean> list_dis_tags;
                private String hospital_name;
                private String job_title_name;
                private String section_name;
                /**
                 * These four counters are separate ints stored as given; nothing here combines
                 * them, so any ratio built from star_sum and star_user_count has to guard a count
                 * of 0.
                 */
                private int reply_user_count;
                private int reward_base;
                private int star_sum;
                private int star_user_count;
                private List<String> tags;
                /**
                 * Primitive, so an unset flag reads as false.
                 */
                private boolean same_city;

                public List<ListDisTagsBean> getList_dis_tags() {
                    return list_dis_tags;
                }

                public void setList_dis_tags(List<ListDisTagsBean> list_dis_tags) {
                    this.list_dis_tags = list_dis_tags;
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

                public int getReply_user_count() {
                    return reply_user_count;
                }

                public void setReply_user_count(int reply_user_count) {
                    this.reply_user_count = reply_user_count;
                }

                public int getReward_base() {
                    return reward_base;
                }

                public void setReward_base(int reward_base) {
                    this.reward_base = reward_base;
                }

                public int getStar_sum() {
                    return star_sum;
                }

                public void setStar_sum(int star_sum) {
                    this.star_sum = star_sum;
                }

                public int getStar_user_count() {
                    return star_user_count;
                }

                public void setStar_user_count(int star_user_count) {
                    this.star_user_count = star_user_count;
                }

                public List<String> getTags() {
                    return tags;
                }

                public void setTags(List<String> tags) {
                    this.tags = tags;
                }

                public boolean isSame_city() {
                    return same_city;
                }

                public void setSame_city(boolean same_city) {
                    this.same_city = same_city;
                }

                public static class ListDisTagsBean {
                    /**
                     * A public field with no getter or setter, unlike every other field in this
                     * file; it is read and written directly and stays null until assigned.
                     */
                    public String name;

                }

            }

        }

    }
}
