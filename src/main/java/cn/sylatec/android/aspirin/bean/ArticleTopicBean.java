/*
 * Holds one page of articles for a tag identified by tag_id and tag_type, with the same paging
 * counters as the comment page and a list of ItemsEntity entries carrying id, title and two cover
 * Strings. Every member only stores or returns a field; the counters are never checked against the
 * list, and the list is kept by the reference passed in.
 */
package cn.sylatec.android.aspirin.bean;

import java.util.ArrayList;

public class ArticleTopicBean {
    private int tag_id;
    private int tag_type;
    private int total_items;
    private int items_per_page;
    private int current_item_count;
    private int total_pages;
    private int page_index;
    private int start_index;
    /**
     * Declared as ArrayList rather than List, so setItems accepts only an ArrayList or a subclass,
     * and getItems hands back that same instance, which a caller can change in place.
     */
    private ArrayList<ItemsEntity> items;

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }

    public void setTag_type(int tag_type) {
        this.tag_type = tag_type;
    }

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

    public void setItems(ArrayList<ItemsEntity> items) {
        this.items = items;
    }

    public int getTag_id() {
        return tag_id;
    }

    public int getTag_type() {
        return tag_type;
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

    public ArrayList<ItemsEntity> getItems() {
        return items;
    }

    /**
     * cover and cover_small are two separate Strings; neither is derived from the other, so one
     * can be set while the other stays null.
     */
    public static class ItemsEntity {
        private int id;
        private String title;
        private String cover;
        private String cover_small;

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCover_small(String cover_small) {
            this.cover_small = cover_small;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getCover_small() {
            return cover_small;
        }
    }
}
