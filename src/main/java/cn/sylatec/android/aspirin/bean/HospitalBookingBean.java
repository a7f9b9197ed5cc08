/*
 * Holds one page of hospital booking entries. The outer object only wraps data. DataBean carries
 * the item list together with the page number and totals. Each ItemsBean gives two ways to book: a
 * list of online booking links, each a title with an href, and a list of telephone booking
 * strings. Nothing here is computed; every getter returns the stored field, so an unset list comes
 * back as null, not empty.
 */
package cn.sylatec.android.aspirin.bean;

import java.util.List;

/**
 * Value object of the v5 (Volley) screens.
 */
public class HospitalBookingBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A page of booking items. page_index, total_items and total_pages are stored as received and
     * are never checked against the size of items.
     */
    public static class DataBean {
        private List<ItemsBean> items;
        private int page_index;
        private int total_items;
        private int total_pages;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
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

        public static class ItemsBean {
            /**
             * Both lists belong to one item. Either may be null when nothing set it, so code that
             * iterates them needs a null check first.
             */
            private List<OnlineBookingBean> online_booking;
            private List<String> tele_booking;

            public List<OnlineBookingBean> getOnline_booking() {
                return online_booking;
            }

            public void setOnline_booking(List<OnlineBookingBean> online_booking) {
                this.online_booking = online_booking;
            }

            public List<String> getTele_booking() {
                return tele_booking;
            }

            public void setTele_booking(List<String> tele_booking) {
                this.tele_booking = tele_booking;
            }

            /**
             * One online booking entry: a title string and an href string, both null until set.
             */
            public static class OnlineBookingBean {
                private String title;
                private String href;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getHref() {
                    return href;
                }

                public void setHref(String href) {
                    this.href = href;
                }

            }

        }

    }
}
