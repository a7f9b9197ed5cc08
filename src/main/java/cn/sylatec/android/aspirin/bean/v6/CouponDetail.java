/*
 * Maps a coupon-detail response: besides the inherited error, data holds a list of items, each
 * with a name, a type, two cost values and a nested card_base_info block carrying the claim limit,
 * the validity window and a target user id. All fields are plain values set through setters and
 * nothing is computed or checked, so a reader must test isError and then null data or items before
 * walking the list.
 */
package cn.sylatec.android.aspirin.bean.v6;

import java.util.List;

/**
 * Answer of the v6 server: error (see CommonBean) or data with its items.
 */
public class CouponDetail extends CommonBean {
    /**
     * Nothing here ties data to error: the two are filled independently, so either or both may be
     * null.
     */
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
             * Here the validity timestamps and target user sit one level down in card_base_info,
             * unlike the flat coupon items of CouponListBizBean, so code shared between the two
             * types must read them from different places.
             */
            private CardBaseInfoBean card_base_info;
            /**
             * least_cost and reduce_cost are kept as the ints received; this class neither
             * converts their units nor compares them with each other.
             */
            private int least_cost;
            private String name;
            private int reduce_cost;
            private int type;

            public CardBaseInfoBean getCard_base_info() {
                return card_base_info;
            }

            public void setCard_base_info(CardBaseInfoBean card_base_info) {
                this.card_base_info = card_base_info;
            }

            public int getLeast_cost() {
                return least_cost;
            }

            public void setLeast_cost(int least_cost) {
                this.least_cost = least_cost;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getReduce_cost() {
                return reduce_cost;
            }

            public void setReduce_cost(int reduce_cost) {
                this.reduce_cost = reduce_cost;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public static class CardBaseInfoBean {
                private int get_limit;
                private long begin_timestamp;
                private long end_timestamp;
                private int target_user_id;

                public int getGet_limit() {
                    return get_limit;
                }

                public void setGet_limit(int get_limit) {
                    this.get_limit = get_limit;
                }

                public long getBegin_timestamp() {
                    return begin_timestamp;
                }

                public void setBegin_timestamp(long begin_timestamp) {
                    this.begin_timestamp = begin_timestamp;
                }

                public long getEnd_timestamp() {
                    return end_timestamp;
                }

                public void setEnd_timestamp(long end_timestamp) {
                    this.end_timestamp = end_timestamp;
                }

                public int getTarget_user_id() {
                    return target_user_id;
                }

                public void setTarget_user_id(int target_user_id) {
                    this.target_user_id = target_user_id;
                }

            }

        }

    }
}
