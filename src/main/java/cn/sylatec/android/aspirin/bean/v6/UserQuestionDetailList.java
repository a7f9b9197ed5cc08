/*
 * Holds a parsed v6 answer whose data lists question items, each with its id, text, the doctor's
 * user id, a star value, two status ints and two order references. The values pass through plain
 * setters and getters with no checks or conversions.
 */
package cn.sylatec.android.aspirin.bean.v6;

import java.util.List;

/**
 * Answer of the v6 server: error (see CommonBean) or data with its items.
 */
public class UserQuestionDetailList extends CommonBean {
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
            private String content;
            /**
             * An int user id, kept apart from the question's own id above.
             */
            private int doctor_user_id;
            /**
             * Stored as given; no range is enforced, and an unset star reads as 0.
             */
            private int star;
            /**
             * status and order_status are two independent ints; this class defines no codes for
             * them and does not keep them in step.
             */
            private int status;
            private int order_status;
            /**
             * Two order references of different types: order_id is a String that stays null until
             * set, while unified_order_id is an int that reads as 0 until set, and nothing here
             * links one to the other.
             */
            private String order_id;
            private int unified_order_id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getDoctor_user_id() {
                return doctor_user_id;
            }

            public void setDoctor_user_id(int doctor_user_id) {
                this.doctor_user_id = doctor_user_id;
            }

            public int getStar() {
                return star;
            }

            public void setStar(int star) {
                this.star = star;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getOrder_status() {
                return order_status;
            }

            public void setOrder_status(int order_status) {
                this.order_status = order_status;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public int getUnified_order_id() {
                return unified_order_id;
            }

            public void setUnified_order_id(int unified_order_id) {
                this.unified_order_id = unified_order_id;
            }

        }

    }
}
