/*
 * Names the two payment styles a user can pick; PayStyleItemBean holds one of them for each
 * option.
 */
package cn.sylatec.aspirin.bean.common;

public enum EnumPayStyle {
    /**
     * 支付宝支付
     */
    ALI,

    /**
     * 微信支付
     */
    WECHAT
}
