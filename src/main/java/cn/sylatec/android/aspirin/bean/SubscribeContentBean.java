/*
 * Holds one page of subscribed content, with items and the paging numbers directly on this class.
 * Each ItemsEntity extends BaseItemEntity with a numeric id, a title, content and tag_from, a list
 * of SimpleTagBean.
 */
package cn.sylatec.android.aspirin.bean;

import java.util.List;

/**
 * Value object of the v5 (Volley) screens.
 */
public class SubscribeContentBean {
    /**
     * Returned as stored without a copy; null until setItems is called.
     */
    private List<ItemsEntity> items;
    /**
     * page_index, total_items and total_pages are plain ints with no link to the length of items.
     */
    private int page_index;
    private int total_items;
    private int total_pages;

    public List<ItemsEntity> getItems() {
        return items;
    }

    public void setItems(List<ItemsEntity> items) {
        this.items = items;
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

    public static class ItemsEntity extends BaseItemEntity {
        private int id;
        private String title;
        private String content;
        /**
         * Each item keeps its own list of SimpleTagBean. The list is stored as given and may be
         * null.
         */
        private List<SimpleTagBean> tag_from;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<SimpleTagBean> getTag_from() {
            return tag_from;
        }

        public void setTag_from(List<SimpleTagBean> tag_from) {
            this.tag_from = tag_from;
        }

    }
}
