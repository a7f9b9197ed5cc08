/*
 * Carries two payment strings: a pay URL and an app order string.
 */
package cn.sylatec.aspirin.feature.bean;

/**
 * Desc 支付宝参数解析实体
 */
public class AlipayParamsBean {

    public String pay_url;
    public String alipay_app_order_string;


}
