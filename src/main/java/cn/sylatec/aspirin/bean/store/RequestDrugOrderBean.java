/*
 * One product id and quantity, as used in stock-out lists.
 */
package cn.sylatec.aspirin.bean.store;

public class RequestDrugOrderBean {
  public int id;//商品id
  public int product_inventory;//商品个数
}
