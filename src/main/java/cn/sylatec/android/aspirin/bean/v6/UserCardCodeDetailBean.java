/*
 * Holds a parsed v6 answer whose data carries a list of items, each a pair of strings named code
 * and encrypt_code. The nesting runs outer bean, then DataBean, then ItemsBean; every level is
 * filled only through its setters and read back through its getters, with no checks.
 */
package cn.sylatec.android.aspirin.bean.v6;

import java.util.List;

/**
 * Answer of the v6 server: error (see CommonBean) or data with its items.
 */
public class UserCardCodeDetailBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Stays null until setItems is called; getItems hands back this same list, not a copy, so
         * changes made by a caller show up in the bean.
         */
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean {
            private String code;
            private String encrypt_code;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getEncrypt_code() {
                return encrypt_code;
            }

            public void setEncrypt_code(String encrypt_code) {
                this.encrypt_code = encrypt_code;
            }

        }

    }
}
