/*
 * Holds the entries of a message thread. data wraps a DataEntity whose item list holds one
 * ItemsEntity per entry. An entry carries its id, the writer's user id, nick_name, head_img_url
 * and address, the text, the creation time as a string, the quoted nickname and a list of
 * QuotesEntity, plus two flags and a like count. Every member is a stored field. The one
 * difference among them is that the two flags and the count have getters but no setters.
 */
package cn.sylatec.android.aspirin.bean;

import java.util.List;

/**
 * Value object of the v5 (Volley) screens.
 */
public class MessageDetailBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        private List<ItemsEntity> items;

        public List<ItemsEntity> getItems() {
            return items;
        }

        public void setItems(List<ItemsEntity> items) {
            this.items = items;
        }

        public static class ItemsEntity {
            private int id;
            private int user_id;
            private String nick_name;
            private String head_img_url;
            private String address;
            private String content;
            /**
             * Kept as a string exactly as set; nothing here parses or formats it.
             */
            private String create_time;
            private String quote_nick_name;
            /**
             * Quoted entries travel inside the entry itself. quote_nick_name is a separate single
             * string, and nothing here keeps it in step with the names in quotes.
             */
            private List<QuotesEntity> quotes;
            /**
             * is_author, is_editor and like_count have no setters, so an item built only through
             * setters keeps false, false and 0 for them.
             */
            private boolean is_author;
            private boolean is_editor;
            private int like_count;

            /**
             * Boolean getters put the "is" prefix in front of the field name, which gives
             * isIs_author and isIs_editor.
             */
            public boolean isIs_author() {
                return is_author;
            }

            public boolean isIs_editor() {
                return is_editor;
            }

            public int getLike_count() {
                return like_count;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getHead_img_url() {
                return head_img_url;
            }

            public void setHead_img_url(String head_img_url) {
                this.head_img_url = head_img_url;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getQuote_nick_name() {
                return quote_nick_name;
            }

            public void setQuote_nick_name(String quote_nick_name) {
                this.quote_nick_name = quote_nick_name;
            }

            public List<QuotesEntity> getQuotes() {
                return quotes;
            }

            public void setQuotes(List<QuotesEntity> quotes) {
                this.quotes = quotes;
            }

            /**
             * Each quote carries only a nickname, an address and content; it has no id or time of
             * its own.
             */
            public static class QuotesEntity {
                private String nick_name;
                private String address;
                private String content;

                public String getNick_name() {
                    return nick_name;
                }

                public void setNick_name(String nick_name) {
                    this.nick_name = nick_name;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

            }

        }

    }
}
