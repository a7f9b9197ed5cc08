/*
 * Holds the answer to a device registration as data, a DataBean whose items list holds ItemsBean
 * entries. ItemsBean is declared directly in RegisterId, beside DataBean rather than inside it, so
 * its name is RegisterId.ItemsBean.
 */
package cn.sylatec.android.aspirin.bean;

import java.util.List;

/**
 * Answer of the device registration: data.items[0] holds the device's unique id, its secret,
 * the third-party auth type and the time stamp (seconds).
 */
public class RegisterId {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Returned without a copy or a check. Reading the first entry needs data and items to be
         * non-null and items to be non-empty.
         */
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }
    }

    public static class ItemsBean {
        private String unique_id;
        private String secret;
        private int auth_type;
        /**
         * A long, so a time value beyond the int range still fits.
         */
        private long timestamp;

        public String getUnique_id() {
            return unique_id;
        }

        public void setUnique_id(String unique_id) {
            this.unique_id = unique_id;
        }

        public String getSecret() {
            return secret;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }

        public int getAuth_type() {
            return auth_type;
        }

        public void setAuth_type(int auth_type) {
            this.auth_type = auth_type;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }
}
