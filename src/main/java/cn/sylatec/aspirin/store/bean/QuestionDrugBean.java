/*
 * Holds a question's drug list with freight fee, free_freight_price, tips and provider.
 */
package cn.sylatec.aspirin.store.bean;

import java.util.List;

public class QuestionDrugBean {

    public List<GoodsBean> drug_list;
    public int freight_fee;
    public String consignment_tips;
    public int free_freight_price;
    public String service_provider;
}
