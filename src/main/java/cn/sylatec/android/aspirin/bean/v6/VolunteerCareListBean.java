/*
 * Holds one page of a listing response: the inherited CommonBean part plus a DataBean with paging
 * counters and a list of ItemsBean records, each carrying ids, stock counts, a price and a status
 * as plain values with getters and setters.
 */
package cn.sylatec.android.aspirin.bean.v6;

import java.util.List;

/***
 *  健康管家服务
 ***/
public class VolunteerCareListBean extends CommonBean {

    /**
     * Null until setData is called, so callers must check it before reading the page.
     */
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The paging counters are kept exactly as set and are 0 when never set; nothing here
         * checks them against each other or against the size of items. The snake_case names matter
         * if a name-based mapper such as Gson fills the bean, since renaming a field changes which
         * key fills it.
         */
        private int items_per_page;
        private int start_index;
        private int page_index;
        private int total_pages;
        private int total_items;
        private int current_item_count;
        /**
         * getItems returns this same list reference, so a caller's changes to it show up in the
         * bean; it is null when never set.
         */
        private List<ItemsBean> items;

        public void setItems_per_page(int items_per_page) {
            this.items_per_page = items_per_page;
        }

        public void setStart_index(int start_index) {
            this.start_index = start_index;
        }

        public void setPage_index(int page_index) {
            this.page_index = page_index;
        }

        public void setTotal_pages(int total_pages) {
            this.total_pages = total_pages;
        }

        public void setTotal_items(int total_items) {
            this.total_items = total_items;
        }

        public void setCurrent_item_count(int current_item_count) {
            this.current_item_count = current_item_count;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public int getItems_per_page() {
            return items_per_page;
        }

        public int getStart_index() {
            return start_index;
        }

        public int getPage_index() {
            return page_index;
        }

        public int getTotal_pages() {
            return total_pages;
        }

        public int getTotal_items() {
            return total_items;
        }

        public int getCurrent_item_count() {
            return current_item_count;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * One record of the page; the numeric fields default to 0 and simuid to null when they are
         * not set.
         */
        public static class ItemsBean {

            private int id;
            private String simuid;
            private int user_id;
            /**
             * Nothing ties available_stock to total_stock, so a value above the total is kept as
             * is.
             */
            private int available_stock;
            private int total_stock;
            private int pay_price;
            private int status;
            private int activity_id;

            public void setId(int id) {
                this.id = id;
            }

            public void setSimuid(String simuid) {
                this.simuid = simuid;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setAvailable_stock(int available_stock) {
                this.available_stock = available_stock;
            }

            public void setTotal_stock(int total_stock) {
                this.total_stock = total_stock;
            }

            public void setPay_price(int pay_price) {
                this.pay_price = pay_price;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setActivity_id(int activity_id) {
                this.activity_id = activity_id;
            }

            public int getId() {
                return id;
            }

            public String getSimuid() {
                return simuid;
            }

            public int getUser_id() {
                return user_id;
            }

            public int getAvailable_stock() {
                return available_stock;
            }

            public int getTotal_stock() {
                return total_stock;
            }

            public int getPay_price() {
                return pay_price;
            }

            public int getStatus() {
                return status;
            }

            public int getActivity_id() {
                return activity_id;
            }
        }
    }
}
