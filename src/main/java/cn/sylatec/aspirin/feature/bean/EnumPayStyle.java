/*
 * Lists the two payment methods a user can choose.
 */
package cn.sylatec.aspirin.feature.bean;

/**
 * 支付方式
 */
public enum EnumPayStyle {

    ALI,
    WECHAT
}
