/*
 * A chosen product id with its count; same shape as RequestDrugOrderBean.
 */
package cn.sylatec.aspirin.bean.store;

public class SelectDrugBean {
  public int id;  //商品id
  public int count; //商品个数
}
