/*
 * Pairs a product id with a stock count, as listed in an order's stockout_drug_list.
 */
package cn.sylatec.aspirin.store.bean;

public class RequestDrugOrderBean {
  public int id;
  public int product_inventory;
}
