/*
 * Drugs offered for a question, with order type, consignment tips, contact, free-freight price,
 * freight fee and service provider.
 */
package cn.sylatec.aspirin.bean.store;

import cn.sylatec.aspirin.bean.GoodsBean;

import java.util.List;

public class QuestionDrugBean {
  public int drug_order_type;
  public String consignment_tips;
  public String cs_wechat;
  public int free_freight_price;
  public int freight_fee;
  public String service_provider;
  public List<GoodsBean> drug_list;

}
