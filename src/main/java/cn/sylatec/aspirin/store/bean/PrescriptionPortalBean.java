/*
 * Holds prices and URLs; the detail screen copies price into the pay bundle.
 */
package cn.sylatec.aspirin.store.bean;

public class PrescriptionPortalBean {
  public int price;
  public int original_price;
  public String thumbnails_url;
  public String public_url;
}
