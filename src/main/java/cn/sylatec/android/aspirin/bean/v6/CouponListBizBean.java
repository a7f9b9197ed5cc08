/*
 * Maps a coupon list response: besides the inherited error, data holds a list of coupon items
 * carrying an id, a name, a type, a use status, two cost values, a validity window and an embedded
 * target user with id, avatar and nickname. Unlike CouponDetail, the timestamps sit directly on
 * each item and the target user is a full object rather than a bare id. Nothing is derived or
 * validated, so callers check isError and then null data or items first.
 */
package cn.sylatec.android.aspirin.bean.v6;

import java.util.List;

/**
 * Answer of the v6 server: error (see CommonBean) or data with its items.
 */
public class CouponListBizBean extends CommonBean {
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
            private int id;
            /**
             * begin_timestamp and end_timestamp are longs with no unit fixed here; this class
             * never compares them with each other or with the clock, so any expiry check belongs
             * to the caller.
             */
            private long begin_timestamp;
            private long end_timestamp;
            private int least_cost;
            private String name;
            private int reduce_cost;
            private int type;
            /**
             * use_status is a bare int with no constants defined in this class, so its values are
             * whatever the response supplies.
             */
            private int use_status;
            /**
             * target_user stays null when it was never set, so reading its nickname or avatar
             * needs a null check.
             */
            private TargetUserBean target_user;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public int getUse_status() {
                return use_status;
            }

            public void setUse_status(int use_status) {
                this.use_status = use_status;
            }

            public TargetUserBean getTarget_user() {
                return target_user;
            }

            public void setTarget_user(TargetUserBean target_user) {
                this.target_user = target_user;
            }

            /**
             * avatar is kept as an unchecked string; nothing here loads or validates it.
             */
            public static class TargetUserBean {
                private int id;
                private String avatar;
                private String nickname;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

            }

        }

    }
}
