/*
 * Holds one page of a user's subscribed tags: paging counters and the list of tag records on that
 * page. Every counter is stored as set and none is derived from another, so code that pages
 * through results relies on the values supplied. Each nested item carries the tag's own id, its
 * type with a type name, a URI and a status code.
 */
package cn.sylatec.android.aspirin.bean;

import java.util.List;

public class SubscribeTagBean {

    private int total_items;
    private int items_per_page;
    private int current_item_count;
    private int total_pages;
    private int page_index;
    private int start_index;

    /**
     * Null until setItems is called; the setter keeps the caller's list itself rather than a copy.
     */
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

    /**
     * Returns the stored list directly, so edits made by the caller change this bean's contents.
     */
    public List<ItemsEntity> getItems() {
        return items;
    }

    /**
     * One subscription entry; id and tag_id are separate ints, and nothing here relates them.
     */
    public static class ItemsEntity {
        private int id;
        private int tag_id;
        private int tag_type;
        private String tag_type_name;
        private String tag_name;
        private String tag_uri;
        /**
         * Int code stored as given; no states are defined here.
         */
        private int status;

        public void setId(int id) {
            this.id = id;
        }

        public void setTag_id(int tag_id) {
            this.tag_id = tag_id;
        }

        public void setTag_type(int tag_type) {
            this.tag_type = tag_type;
        }

        public void setTag_type_name(String tag_type_name) {
            this.tag_type_name = tag_type_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public void setTag_uri(String tag_uri) {
            this.tag_uri = tag_uri;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getId() {
            return id;
        }

        public int getTag_id() {
            return tag_id;
        }

        public int getTag_type() {
            return tag_type;
        }

        public String getTag_type_name() {
            return tag_type_name;
        }

        public String getTag_name() {
            return tag_name;
        }

        public String getTag_uri() {
            return tag_uri;
        }

        public int getStatus() {
            return status;
        }
    }
}
