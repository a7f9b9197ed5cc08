/*
 * Holds a list of image records, reached through data and then items. Each record has an int id, a
 * cdn_url and an original_name. Nothing here fetches, checks or joins these values, so callers get
 * them exactly as they were set.
 */
package cn.sylatec.android.aspirin.bean.v6;

import java.util.List;

/**
 * Answer of the v6 server: error (see CommonBean) or data with its items.
 */
public class ImageUrlBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Returned by reference and null unless set, so callers must check it before iterating.
         */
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
             * cdn_url and original_name are stored independently and never checked against each
             * other.
             */
            private String cdn_url;
            private String original_name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCdn_url() {
                return cdn_url;
            }

            public void setCdn_url(String cdn_url) {
                this.cdn_url = cdn_url;
            }

            public String getOriginal_name() {
                return original_name;
            }

            public void setOriginal_name(String original_name) {
                this.original_name = original_name;
            }

        }

    }
}
