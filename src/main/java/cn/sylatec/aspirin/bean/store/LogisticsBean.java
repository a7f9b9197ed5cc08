/*
 * Shipment tracking for an order: carrier number, name and code, ExpressBean entries, an image and
 * the delivery address.
 */
package cn.sylatec.aspirin.bean.store;

import java.util.List;

public class LogisticsBean {
  public String shipping_no;
  public String shipping_name;
  public String shipping_code;
  public List<ExpressBean> map_list;
  public String product_image;
  public AddressBean postal;
}
