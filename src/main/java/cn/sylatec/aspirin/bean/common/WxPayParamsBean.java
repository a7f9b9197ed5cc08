/*
 * Holds payment request parameters (app id, nonce, package, partner id, prepay id, timestamp,
 * signature, sign type) plus order number, price and id, all as strings.
 */
package cn.sylatec.aspirin.bean.common;

import com.google.gson.annotations.SerializedName;

public class WxPayParamsBean {

    public String appid;
    public String noncestr;
    /**
     * Gson maps this field to the JSON key "package", which cannot be a Java field name because it
     * is a keyword.
     */
    @SerializedName(value = "package")
    public String packageX;
    public String partnerid;
    public String prepayid;
    public String timestamp;
    public String paySign;
    public String signType;

    public String out_trade_no;
    public String price;
    public String id;

}
