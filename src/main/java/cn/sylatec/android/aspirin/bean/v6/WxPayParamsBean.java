/*
 * Public string fields hold the payment parameters that Gson reads and writes.
 */
package cn.sylatec.android.aspirin.bean.v6;

import com.google.gson.annotations.SerializedName;

public class WxPayParamsBean {

    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * package is a Java keyword, so Gson maps the JSON key package onto packageX.
     */
    @SerializedName("package")
    public String packageX;
    public String noncestr;
    public String timestamp;
    public String paySign;
    public String out_trade_no;
    public String price;
    public String signType;
    public String id;
}
