/*
 * Price, original price and two URLs for a prescription entry.
 */
package cn.sylatec.aspirin.bean.store;

public class PrescriptionPortalBean {
  public int price;
  public int original_price;
  public String public_url;
  public String thumbnails_url;
}
