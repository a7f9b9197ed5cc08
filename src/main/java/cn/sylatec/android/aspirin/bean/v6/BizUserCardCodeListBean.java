/*
 * Models a paged list of card-code records. The outer bean, which extends CommonBean, holds one
 * DataBean; DataBean carries page counters and a list of ItemsBean rows; each row may nest one
 * TargetUserBean. Every method only stores or returns one field, with no validation, defaults or
 * derived values, so an unset int or long reads as 0 and an unset String, list or nested bean
 * reads as null. Readers should null-check along the path getData(), getItems(), then
 * getTarget_user() before using a value.
 */
package cn.sylatec.android.aspirin.bean.v6;

import java.util.List;

/**
 * Keeps whatever fields CommonBean declares; the members below add only the data payload.
 */
public class BizUserCardCodeListBean extends CommonBean {

    /**
     * Null until setData runs, so getData() can return null and callers must check it before
     * reading paging fields or items.
     */
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Has the same seven field names as CommonItemArray.Data, but it is a separate static type
     * with private fields and accessors, so one cannot be passed where the other is expected.
     */
    public static class DataBean {

        /**
         * The six counters are independent ints; nothing here checks that start_index, page_index,
         * total_pages, total_items and current_item_count agree with each other or with
         * items.size().
         */
        private int items_per_page;
        private int start_index;
        private int page_index;
        private int total_pages;
        private int total_items;
        private int current_item_count;
        /**
         * May be null or empty, and its elements may be null; getItems returns this same
         * reference.
         */
        private List<ItemsBean> items;

        public void setItems_per_page(int items_per_page) {
            this.items_per_page = items_per_page;
        }

        public void setStart_index(int start_index) {
            this.start_index = start_index;
        }

        public void setPage_index(int page_index) {
            this.page_index = page_index;
        }

        public void setTotal_pages(int total_pages) {
            this.total_pages = total_pages;
        }

        public void setTotal_items(int total_items) {
            this.total_items = total_items;
        }

        public void setCurrent_item_count(int current_item_count) {
            this.current_item_count = current_item_count;
        }

        /**
         * Stores the caller's list object itself, not a copy, so later edits to that list show
         * through getItems.
         */
        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public int getItems_per_page() {
            return items_per_page;
        }

        public int getStart_index() {
            return start_index;
        }

        public int getPage_index() {
            return page_index;
        }

        public int getTotal_pages() {
            return total_pages;
        }

        public int getTotal_items() {
            return total_items;
        }

        public int getCurrent_item_count() {
            return current_item_count;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * One record of 21 fields, each with exactly one setter and one getter; no field is
         * computed from another.
         */
        public static class ItemsBean {

            private String card_id;
            /**
             * Here simuid is a long, while TargetUserBean.simuid is a String, so matching a row to
             * its nested user needs an explicit conversion between the two.
             */
            private long simuid;
            private String encrypt_code;
            private int unified_order_id;
            /**
             * Timestamps are longs, so values beyond the int range fit; nothing here states their
             * unit.
             */
            private long modify_timestamp;
            /**
             * status, can_consume, use_status and type are plain ints with no enum or range check,
             * so any value that is set is kept as is.
             */
            private int status;
            private int can_consume;
            private long begin_timestamp;
            private long end_timestamp;
            private String name;
            private int type;
            /**
             * least_cost, reduce_cost_type, reduce_cost, discount and target_limit are stored as
             * raw ints; no method combines them, so any amount or discount arithmetic is done by
             * callers.
             */
            private int least_cost;
            private int reduce_cost_type;
            private int target_user_id;
            /**
             * A long like simuid above; compare it with target_user.simuid, a String, only after
             * converting one side.
             */
            private long target_simuid;
            private int reduce_cost;
            private int discount;
            private int target_limit;
            private int use_status;
            /**
             * Null when absent, and getTarget_user then returns null; it is separate from
             * target_user_id, which stays 0 when unset, and nothing ties the two together.
             */
            private TargetUserBean target_user;
            private int user_id;

            public void setCard_id(String card_id) {
                this.card_id = card_id;
            }

            public void setSimuid(long simuid) {
                this.simuid = simuid;
            }

            public void setEncrypt_code(String encrypt_code) {
                this.encrypt_code = encrypt_code;
            }

            public void setUnified_order_id(int unified_order_id) {
                this.unified_order_id = unified_order_id;
            }

            public void setModify_timestamp(long modify_timestamp) {
                this.modify_timestamp = modify_timestamp;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setCan_consume(int can_consume) {
                this.can_consume = can_consume;
            }

            public void setBegin_timestamp(long begin_timestamp) {
                this.begin_timestamp = begin_timestamp;
            }

            public void setEnd_timestamp(long end_timestamp) {
                this.end_timestamp = end_timestamp;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setLeast_cost(int least_cost) {
                this.least_cost = least_cost;
            }

            public void setReduce_cost_type(int reduce_cost_type) {
                this.reduce_cost_type = reduce_cost_type;
            }

            public void setTarget_user_id(int target_user_id) {
                this.target_user_id = target_user_id;
            }

            public void setTarget_simuid(long target_simuid) {
                this.target_simuid = target_simuid;
            }

            public void setReduce_cost(int reduce_cost) {
                this.reduce_cost = reduce_cost;
            }

            public void setDiscount(int discount) {
                this.discount = discount;
            }

            public void setTarget_limit(int target_limit) {
                this.target_limit = target_limit;
            }

            public void setUse_status(int use_status) {
                this.use_status = use_status;
            }

            /**
             * Replaces the nested bean reference wholesale; fields of the previous bean are not
             * merged in.
             */
            public void setTarget_user(TargetUserBean target_user) {
                this.target_user = target_user;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getCard_id() {
                return card_id;
            }

            public int getReduce_cost() {
                return reduce_cost;
            }

            public int getUser_id() {
                return user_id;
            }

            public long getSimuid() {
                return simuid;
            }

            public int getTarget_user_id() {
                return target_user_id;
            }

            public long getTarget_simuid() {
                return target_simuid;
            }

            public String getEncrypt_code() {
                return encrypt_code;
            }

            public int getUnified_order_id() {
                return unified_order_id;
            }

            public int getCan_consume() {
                return can_consume;
            }

            public long getBegin_timestamp() {
                return begin_timestamp;
            }

            public long getEnd_timestamp() {
                return end_timestamp;
            }

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            public int getLeast_cost() {
                return least_cost;
            }

            public int getReduce_cost_type() {
                return reduce_cost_type;
            }

            public int getDiscount() {
                return discount;
            }

            public int getTarget_limit() {
                return target_limit;
            }

            public int getUse_status() {
                return use_status;
            }

            public TargetUserBean getTarget_user() {
                return target_user;
            }

            public long getModify_timestamp() {
                return modify_timestamp;
            }

            public int getStatus() {
                return status;
            }

            /**
             * Has the same seven fields, by name and type, as UserAccountInfoDetail's ItemsBean
             * begins with, but it is declared separately, so an instance of one cannot stand in
             * for the other.
             */
            public static class TargetUserBean {

                private int id;
                private String simuid;
                private String nickname;
                private String avatar;
                /**
                 * location is an int and location_str a separate String; no method keeps them in
                 * step, so update both together.
                 */
                private int location;
                private String location_str;
                private int sex;

                public void setId(int id) {
                    this.id = id;
                }

                public void setSimuid(String simuid) {
                    this.simuid = simuid;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public void setLocation(int location) {
                    this.location = location;
                }

                public void setLocation_str(String location_str) {
                    this.location_str = location_str;
                }

                public void setSex(int sex) {
                    this.sex = sex;
                }

                public int getId() {
                    return id;
                }

                public String getSimuid() {
                    return simuid;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getAvatar() {
                    return avatar;
                }

                public int getLocation() {
                    return location;
                }

                public String getLocation_str() {
                    return location_str;
                }

                public int getSex() {
                    return sex;
                }
            }
        }
    }
}
