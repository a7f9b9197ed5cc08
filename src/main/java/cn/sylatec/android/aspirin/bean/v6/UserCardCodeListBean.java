/*
 * Holds a parsed v6 answer listing items that each carry a status, an end timestamp and a card.
 * The card in turn holds two int amounts and a base-info record with its own end timestamp and a
 * user id. Data goes one way, from setters into the nested beans and out through getters; nothing
 * here computes, converts or checks a value.
 */
package cn.sylatec.android.aspirin.bean.v6;

import java.util.List;

/**
 * Answer of the v6 server: error (see CommonBean) or data with its items.
 */
public class UserCardCodeListBean extends CommonBean {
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
             * A long, so timestamps beyond the int range fit; its unit is not fixed by this class.
             * CardBaseInfoBean keeps a second end_timestamp of its own, and nothing here ties the
             * two together.
             */
            private long end_timestamp;
            /**
             * Kept as a raw int; this class gives no meaning to its values, and an unset status
             * reads as 0.
             */
            private int status;
            /**
             * Null until setCard runs, so a caller reaching card_base_info must check both levels
             * for null.
             */
            private CardBean card;

            public long getEnd_timestamp() {
                return end_timestamp;
            }

            public void setEnd_timestamp(long end_timestamp) {
                this.end_timestamp = end_timestamp;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public CardBean getCard() {
                return card;
            }

            public void setCard(CardBean card) {
                this.card = card;
            }

            public static class CardBean {
                private int reduce_cost;
                private CardBaseInfoBean card_base_info;
                /**
                 * Like reduce_cost, an int amount stored as given; no unit and no rule linking the
                 * two amounts is applied here.
                 */
                private int least_cost;

                public int getReduce_cost() {
                    return reduce_cost;
                }

                public void setReduce_cost(int reduce_cost) {
                    this.reduce_cost = reduce_cost;
                }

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

                public static class CardBaseInfoBean {
                    private long end_timestamp;
                    private int target_user_id;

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
}
