/*
 * Wraps a page of search suggestions: the outer object holds one data block, which carries paging
 * counters and a list of suggestion items. All three levels are plain setter-and-getter beans with
 * no logic, so every counter is stored as given and none is computed from another.
 */
package cn.sylatec.android.aspirin.bean;

import java.util.List;

public class SearchTipBean {

    /**
     * Null until setData is called; callers reading getData().getItems() must allow for null at
     * both levels.
     */
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Paging block. total_pages, for instance, is not derived here from total_items and
     * items_per_page, so the values can disagree if they are set that way.
     */
    public static class DataEntity {

        private int total_items;
        private int items_per_page;
        private int current_item_count;
        private int total_pages;
        private int page_index;
        private int start_index;
        private List<ItemsEntity> items;

        public void setTotal_items(int total_items) {
            this.total_items = total_items;
        }

        public void setItems_per_page(int items_per_page) {
            this.items_per_page = items_per_page;
        }

        public void setCurrent_item_count(int current_item_count) {
            this.current_item_count = current_item_count;
        }

        public void setTotal_pages(int total_pages) {
            this.total_pages = total_pages;
        }

        public void setPage_index(int page_index) {
            this.page_index = page_index;
        }

        public void setStart_index(int start_index) {
            this.start_index = start_index;
        }

        /**
         * Stores the caller's list itself, not a copy, so later changes to that list show through
         * getItems.
         */
        public void setItems(List<ItemsEntity> items) {
            this.items = items;
        }

        public int getTotal_items() {
            return total_items;
        }

        public int getItems_per_page() {
            return items_per_page;
        }

        public int getCurrent_item_count() {
            return current_item_count;
        }

        public int getTotal_pages() {
            return total_pages;
        }

        public int getPage_index() {
            return page_index;
        }

        public int getStart_index() {
            return start_index;
        }

        public List<ItemsEntity> getItems() {
            return items;
        }

        /**
         * One suggestion: its text, a hit count and an int source code stored without
         * interpretation.
         */
        public static class ItemsEntity {

            private int hits;
            private String content;
            private int keyword_from;

            public void setHits(int hits) {
                this.hits = hits;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setKeyword_from(int keyword_from) {
                this.keyword_from = keyword_from;
            }

            public int getHits() {
                return hits;
            }

            public String getContent() {
                return content;
            }

            public int getKeyword_from() {
                return keyword_from;
            }
        }
    }
}
