/*
 * WeChat Pay parameters, held as strings: app id, nonce, trade number, partner id, sign, prepay
 * id, price, sign type, timestamp and package.
 */
package cn.sylatec.aspirin.feature.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @description 微信支付参数相关
 */
public class WxPayParamsBean {
  public String appid;
  public String id;
  public String noncestr;
  public String out_trade_no;
  public String partnerid;
  public String paySign;
  public String prepayid;
  public String price;
  public String signType;
  public String timestamp;
  /**
   * Gson maps the JSON key "package" here because package is a Java reserved word.
   */
  @SerializedName(value = "package") public String packageX;
}
