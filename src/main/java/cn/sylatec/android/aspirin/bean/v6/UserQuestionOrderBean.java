/*
 * Holds a parsed v6 answer whose data lists order items, each a set of eight strings: a trade
 * number, an app id, a nonce string, a package value, a partner id, a signature, a prepay id and a
 * timestamp. Every field is a String stored by its setter and handed back by its getter; nothing
 * here builds, signs or checks them.
 */
package cn.sylatec.android.aspirin.bean.v6;

import java.util.List;

/**
 * Answer of the v6 server: error (see CommonBean) or data with its items.
 */
public class UserQuestionOrderBean extends CommonBean {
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
            private String out_trade_no;
            private String appid;
            private String noncestr;
            /**
             * package is a reserved word in Java, so the field cannot carry that name and is
             * called packageX, with getPackageX and setPackageX to match.
             */
            private String packageX;
            private String partnerid;
            /**
             * Held as received; this class neither computes the signature nor verifies it against
             * the other fields.
             */
            private String paySign;
            private String prepayid;
            /**
             * Kept as a String rather than a number, unlike the long end timestamps in the card
             * code list answer, so a caller needing arithmetic must parse it.
             */
            private String timestamp;

            public String getOut_trade_no() {
                return out_trade_no;
            }

            public void setOut_trade_no(String out_trade_no) {
                this.out_trade_no = out_trade_no;
            }

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public void setNoncestr(String noncestr) {
                this.noncestr = noncestr;
            }

            public String getPackageX() {
                return packageX;
            }

            public void setPackageX(String packageX) {
                this.packageX = packageX;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public void setPartnerid(String partnerid) {
                this.partnerid = partnerid;
            }

            public String getPaySign() {
                return paySign;
            }

            public void setPaySign(String paySign) {
                this.paySign = paySign;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public void setPrepayid(String prepayid) {
                this.prepayid = prepayid;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

        }

    }
}
