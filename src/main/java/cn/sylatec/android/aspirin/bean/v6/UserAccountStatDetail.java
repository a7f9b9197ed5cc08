/*
 * Wraps a response whose data lists items of three int counters, ask_count, follow_count and
 * view_count. They are held as stored, with no totals or other values derived from them.
 */
package cn.sylatec.android.aspirin.bean.v6;

import java.util.List;

/**
 * Answer of the v6 server: error (see CommonBean) or data with its items.
 */
public class UserAccountStatDetail extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null when unset and possibly empty, so reading the first item needs both a null check
         * and a size check.
         */
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean {
            /**
             * The counters are ints that read 0 when unset and are not summed here; adding them in
             * int arithmetic would wrap past 2147483647.
             */
            private int ask_count;
            private int follow_count;
            private int view_count;

            public int getAsk_count() {
                return ask_count;
            }

            public void setAsk_count(int ask_count) {
                this.ask_count = ask_count;
            }

            public int getFollow_count() {
                return follow_count;
            }

            public void setFollow_count(int follow_count) {
                this.follow_count = follow_count;
            }

            public int getView_count() {
                return view_count;
            }

            public void setView_count(int view_count) {
                this.view_count = view_count;
            }

        }

    }
}
