/*
 * Holds an order's id and price with the parameters for each of two payment styles.
 */
package cn.sylatec.aspirin.bean.common;

public class OrderPayBean {
    public int id;
    public int price;
    public WxPayParamsBean detail;
    public AlipayParamsBean dxy_pay_params;
}
