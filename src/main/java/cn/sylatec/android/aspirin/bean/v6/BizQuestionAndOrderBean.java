/*
 * Pairs an id and a question id with a nested WxPayParamsBean value.
 */
package cn.sylatec.android.aspirin.bean.v6;

public class BizQuestionAndOrderBean {
    public int id;
    public int question_id;
    public WxPayParamsBean wx_pay_params;
}
