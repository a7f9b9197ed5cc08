/*
 * Holds one page of special-topic entries, together with the page index, total item count and
 * total page count. Each value has its own setter, and nothing keeps the counters consistent with
 * the list.
 */
package cn.sylatec.android.aspirin.bean;

import java.util.List;

/**
 * Value object of the v5 (Volley) screens.
 */
public class ArticleSpecialBean {
    /**
     * Null until set; the getter returns this same list, so adding to it changes the bean.
     */
    private List<ItemsEntity> items;
    /**
     * page_index, total_items and total_pages default to 0 and are not checked against each other.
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

    /**
     * One entry; on top of BaseItemEntity it holds id, title, name, cover and cover_small.
     */
    public static class ItemsEntity extends BaseItemEntity {
        private int id;
        private String title;
        private String name;
        private String cover;
        /**
         * The getters do not substitute cover for a missing cover_small, or the other way round.
         */
        private String cover_small;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getCover_small() {
            return cover_small;
        }

        public void setCover_small(String cover_small) {
            this.cover_small = cover_small;
        }

    }
}
