/*
 * Wraps a response whose data lists groups. Each group is an ItemsBean with an int id, name,
 * cover_url, description and member_count. All members are plain stored values, with no checks,
 * paging or parcelling.
 */
package cn.sylatec.android.aspirin.bean.v6;

import java.util.List;

/**
 * Answer of the v6 server: error (see CommonBean) or data with its items.
 */
public class SectionGroup extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null when unset, which differs from an empty list of groups; check before iterating.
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
            private String name;
            /**
             * cover_url is held as a plain String and not parsed or validated here, so a malformed
             * value only fails where it is used.
             */
            private String cover_url;
            private String description;
            /**
             * An int count that reads 0 when unset, so an absent count and a group with no members
             * look the same.
             */
            private int member_count;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCover_url() {
                return cover_url;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getMember_count() {
                return member_count;
            }

            public void setMember_count(int member_count) {
                this.member_count = member_count;
            }

        }

    }
}
