/*
 * Models one page of a doctor search. Data holds the doctors on this page, four int paging
 * counters, and a SelfBean with query_disease and query_section values that belong to the result
 * as a whole. Each doctor is an ItemsBean of plain fields, with nested tag objects in
 * list_dis_tags. Nothing here computes or checks anything: every getter returns the stored value.
 * Unset objects read as null, ints as 0 and booleans as false, so a caller must treat an empty
 * page and a missing items list as different cases.
 */
package cn.sylatec.android.aspirin.bean.v6;

import java.util.List;

/**
 * Answer of the v6 server: error (see CommonBean) or data with its items.
 */
public class SearchDoctorListBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null when the data carries no list, which differs from an empty list; iterate only after
         * a null check.
         */
        private List<ItemsBean> items;
        /**
         * The four paging counters are stored exactly as set and never derived from one another.
         * total_pages is not computed from total_items and items_per_page, so 45 items at 20 per
         * page read as 3 pages only if 3 was set.
         */
        private int items_per_page;
        private int page_index;
        private int total_items;
        private int total_pages;
        /**
         * Holds values for the whole result, not for one doctor, and is null when unset.
         */
        private SelfBean self;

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

        public SelfBean getSelf() {
            return self;
        }

        public void setSelf(SelfBean self) {
            this.self = self;
        }

        public static class ItemsBean {
            /**
             * id and user_id are separate ints with no link enforced here. Passing one where the
             * other is expected fails silently, since both are plain ints.
             */
            private int id;
            private int user_id;
            private String avatar;
            private String nickname;
            private boolean vip;
            private String hospital_name;
            private String job_title_name;
            private String section_name;
            /**
             * reward_base is an int, so a fractional amount cannot be held here.
             */
            private int reward_base;
            private int reply_count;
            private int reply_user_count;
            /**
             * star_sum and star_user_count are kept apart and never averaged here. A caller
             * forming an average must guard against a count of 0 and use floating point: 45 over
             * 10 gives 4 in int division but 4.5 as a double.
             */
            private int star_sum;
            private int star_user_count;
            private String self_desc;
            /**
             * status is a raw int with no named constants here, so its meaning lives in the code
             * that reads it.
             */
            private int status;
            private String simuid;
            private int follower_count;
            /**
             * same_city reads false both when it was set false and when it was never set.
             */
            private boolean same_city;
            /**
             * tags holds plain strings, while list_dis_tags holds ListDisTagsBean objects. The two
             * lists are independent, and either may be null or empty on its own.
             */
            private List<String> tags;
            private List<ListDisTagsBean> list_dis_tags;
            /**
             * hospital_id, job_title_id and section_id sit beside hospital_name, job_title_name
             * and section_name. Nothing keeps each id and its name in step, so setting one does
             * not update the other.
             */
            private int hospital_id;
            private int job_title_id;
            private String profile_url;
            private int section_id;
            /**
             * team_id reads 0 when unset, so a real 0 cannot be told apart from an absent value.
             */
            private int team_id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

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

            public int getReward_base() {
                return reward_base;
            }

            public void setReward_base(int reward_base) {
                this.reward_base = reward_base;
            }

            public int getReply_count() {
                return reply_count;
            }

            public void setReply_count(int reply_count) {
                this.reply_count = reply_count;
            }

            public int getReply_user_count() {
                return reply_user_count;
            }

            public void setReply_user_count(int reply_user_count) {
                this.reply_user_count = reply_user_count;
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

            public String getSelf_desc() {
                return self_desc;
            }

            public void setSelf_desc(String self_desc) {
                this.self_desc = self_desc;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getSimuid() {
                return simuid;
            }

            public void setSimuid(String simuid) {
                this.simuid = simuid;
            }

            public int getFollower_count() {
                return follower_count;
            }

            public void setFollower_count(int follower_count) {
                this.follower_count = follower_count;
            }

            public boolean isSame_city() {
                return same_city;
            }

            public void setSame_city(boolean same_city) {
                this.same_city = same_city;
            }

            public List<String> getTags() {
                return tags;
            }

            public void setTags(List<String> tags) {
                this.tags = tags;
            }

            public List<ListDisTagsBean> getList_dis_tags() {
                return list_dis_tags;
            }

            public void setList_dis_tags(List<ListDisTagsBean> list_dis_tags) {
                this.list_dis_tags = list_dis_tags;
            }

            public int getHospital_id() {
                return hospital_id;
            }

            public void setHospital_id(int hospital_id) {
                this.hospital_id = hospital_id;
            }

            public int getJob_title_id() {
                return job_title_id;
            }

            public void setJob_title_id(int job_title_id) {
                this.job_title_id = job_title_id;
            }

            public String getProfile_url() {
                return profile_url;
            }

            public void setProfile_url(String profile_url) {
                this.profile_url = profile_url;
            }

            public int getSection_id() {
                return section_id;
            }

            public void setSection_id(int section_id) {
                this.section_id = section_id;
            }

            public int getTeam_id() {
                return team_id;
            }

            public void setTeam_id(int team_id) {
                this.team_id = team_id;
            }

            /**
             * Exposes name as a public field with no getter or setter. This class is separate from
             * the same-named one in SectionGroupMember, so instances of one cannot be used as the
             * other.
             */
            public static class ListDisTagsBean {
                public String name;

            }

        }

        /**
         * query_disease is a list and query_section a single string; each reads null when unset.
         */
        public static class SelfBean {
            private List<String> query_disease;
            private String query_section;

            public List<String> getQuery_disease() {
                return query_disease;
            }

            public void setQuery_disease(List<String> query_disease) {
                this.query_disease = query_disease;
            }

            public String getQuery_section() {
                return query_section;
            }

            public void setQuery_section(String query_section) {
                this.query_section = query_section;
            }

        }

    }
}
