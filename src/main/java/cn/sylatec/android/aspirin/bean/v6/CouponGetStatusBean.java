/*
 * Maps a coupon claim-status response: besides the inherited error, data holds a list of items,
 * each with the current user's claimed count and an out-of-stock flag, stored as received without
 * any logic.
 */
package cn.sylatec.android.aspirin.bean.v6;

import java.util.List;

/**
 * Answer of the v6 server: error (see CommonBean) or data with its items.
 */
public class CouponGetStatusBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean {
            /**
             * A key absent from the response leaves the Java defaults 0 and false, which read the
             * same as no claims and still in stock.
             */
            private int my_got_count;
            private boolean out_of_stock;

            public int getMy_got_count() {
                return my_got_count;
            }

            public void setMy_got_count(int my_got_count) {
                this.my_got_count = my_got_count;
            }

            public boolean isOut_of_stock() {
                return out_of_stock;
            }

            public void setOut_of_stock(boolean out_of_stock) {
                this.out_of_stock = out_of_stock;
            }

        }

    }
}
