/*
 * Holds status records, reached through data and then items. Each record pairs an id with a
 * limit_free flag, a limit_end_timestamp and a doctor_user_id. Nothing here ties the flag to the
 * timestamp or compares the timestamp with the current time, so callers must read both themselves.
 */
package cn.sylatec.android.aspirin.bean.v6;

import java.util.List;

/**
 * Answer of the v6 server: error (see CommonBean) or data with its items.
 */
public class FeedQuestionStatusBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean {
            private int id;
            /**
             * Defaults to false, so an item whose flag was never set reads as not limit_free.
             */
            private boolean limit_free;
            /**
             * A long, so it holds values wider than an int. Its unit is not fixed by this class,
             * and it defaults to 0 when never set.
             */
            private long limit_end_timestamp;
            /**
             * Kept as a bare int id, not as a nested doctor object.
             */
            private int doctor_user_id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public boolean isLimit_free() {
                return limit_free;
            }

            public void setLimit_free(boolean limit_free) {
                this.limit_free = limit_free;
            }

            public long getLimit_end_timestamp() {
                return limit_end_timestamp;
            }

            public void setLimit_end_timestamp(long limit_end_timestamp) {
                this.limit_end_timestamp = limit_end_timestamp;
            }

            public int getDoctor_user_id() {
                return doctor_user_id;
            }

            public void setDoctor_user_id(int doctor_user_id) {
                this.doctor_user_id = doctor_user_id;
            }

        }

    }
}
