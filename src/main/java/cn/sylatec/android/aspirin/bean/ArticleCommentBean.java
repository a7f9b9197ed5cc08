/*
 * Holds one page of article comments: paging counters (total_items, items_per_page,
 * current_item_count, total_pages, page_index, start_index) and the page's items, each an
 * ItemsEntity that can carry a list of QuotesEntity. Every member only stores or returns a field;
 * none of the counters is computed or checked against the others or against items.size(). Lists
 * are kept by the reference passed in, and every object field reads null and every number 0 until
 * set.
 */
package cn.sylatec.android.aspirin.bean;

import java.util.List;

public class ArticleCommentBean {

    /**
     * Counters are taken exactly as given. If a caller wants total_pages to equal total_items
     * divided by items_per_page rounded up, for example 3 pages for 45 items at 20 per page, it
     * must set that value itself, because no member here derives one counter from another.
     */
    private int total_items;
    private int items_per_page;
    private int current_item_count;
    private int total_pages;
    /**
     * page_index and start_index are stored independently of each other; whether either counts
     * from 0 or 1 is not fixed by this class.
     */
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
     * One comment on the page. It has every field of QuotesEntity plus like_count, is_like,
     * user_id, type, from_type, from_type_name, create_time and the nested quotes list, so a
     * quoted comment read through QuotesEntity cannot report likes or its own time.
     */
    public static class ItemsEntity {
        private int id;
        private String content;
        private String nick_name;
        private String head_img_url;
        private int like_count;
        private boolean is_like;
        private String address;
        private int user_id;
        private int type;
        private int from_type;
        private String from_type_name;
        /**
         * Kept as the String that was set; no date parsing or format check happens here.
         */
        private String create_time;
        private int quote_user_id;
        private String quote_nick_name;
        private boolean is_author;
        private boolean is_editor;
        /**
         * Null until setQuotes is called, and it may also be set to an empty list, so readers
         * should handle both cases.
         */
        private List<QuotesEntity> quotes;

        /**
         * Reduced comment record used as an element of quotes. Its flag getters are named
         * is_editor() and is_author(), unlike isIs_like() on ItemsEntity, so any code that looks
         * up accessors by name must use these exact names.
         */
        public static class QuotesEntity {
            private int id;
            private String content;
            private String nick_name;
            private String head_img_url;
            private String address;
            private int quote_user_id;
            private String quote_nick_name;
            private boolean is_editor;
            private boolean is_author;

            public void setId(int id) {
                this.id = id;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public void setHead_img_url(String head_img_url) {
                this.head_img_url = head_img_url;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setQuote_user_id(int quote_user_id) {
                this.quote_user_id = quote_user_id;
            }

            public void setQuote_nick_name(String quote_nick_name) {
                this.quote_nick_name = quote_nick_name;
            }

            public int getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getHead_img_url() {
                return head_img_url;
            }

            public String getAddress() {
                return address;
            }

            public int getQuote_user_id() {
                return quote_user_id;
            }

            public String getQuote_nick_name() {
                return quote_nick_name;
            }

            /**
             * Returns the stored flag, which is false unless setIs_editor(true) has run.
             */
            public boolean is_editor() {
                return is_editor;
            }

            public void setIs_editor(boolean is_editor) {
                this.is_editor = is_editor;
            }

            public boolean is_author() {
                return is_author;
            }

            public void setIs_author(boolean is_author) {
                this.is_author = is_author;
            }
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setHead_img_url(String head_img_url) {
            this.head_img_url = head_img_url;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public void setIs_like(boolean is_like) {
            this.is_like = is_like;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setFrom_type(int from_type) {
            this.from_type = from_type;
        }

        public void setFrom_type_name(String from_type_name) {
            this.from_type_name = from_type_name;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setQuote_user_id(int quote_user_id) {
            this.quote_user_id = quote_user_id;
        }

        public void setQuote_nick_name(String quote_nick_name) {
            this.quote_nick_name = quote_nick_name;
        }

        public void setQuotes(List<QuotesEntity> quotes) {
            this.quotes = quotes;
        }

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getHead_img_url() {
            return head_img_url;
        }

        public int getLike_count() {
            return like_count;
        }

        /**
         * Uses the isIs_ prefix, while is_author() and is_editor() below do not, so the three flag
         * getters on this class follow different naming patterns.
         */
        public boolean isIs_like() {
            return is_like;
        }

        public String getAddress() {
            return address;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getType() {
            return type;
        }

        public int getFrom_type() {
            return from_type;
        }

        public String getFrom_type_name() {
            return from_type_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getQuote_user_id() {
            return quote_user_id;
        }

        public String getQuote_nick_name() {
            return quote_nick_name;
        }

        /**
         * False until setIs_author(true) is called; it is independent of is_editor, and nothing
         * prevents both from being true at once.
         */
        public boolean is_author() {
            return is_author;
        }

        public void setIs_author(boolean is_author) {
            this.is_author = is_author;
        }

        public boolean is_editor() {
            return is_editor;
        }

        public void setIs_editor(boolean is_editor) {
            this.is_editor = is_editor;
        }

        public List<QuotesEntity> getQuotes() {
            return quotes;
        }
    }
}
