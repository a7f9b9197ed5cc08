/*
 * Describes one goods order: serial number, times, fees, status in raw and enum form, delivery
 * address, ordered drugs, out-of-stock items and a shipping number. toString lists most fields on
 * one line.
 */
package cn.sylatec.aspirin.store.bean;

import java.util.List;

public class GoodsOrderBean {

  public int id;
  public String serial_no;
  public String cs_wechat;
  public long create_time;
  public long pay_time;
  public String service_provider;
  public long expired_time;
  public int total_fee;
  public int goods_fee;
  public int freight_fee;
  public int unified_order_id;
  public String status_str;
  /**
   * status keeps the raw integer, and status_out holds the OrderStatus enum. The enum's integer
   * deserializer maps any unlisted code to UNKNOWN.
   */
  public int status;
  public OrderStatus status_out;
  public boolean can_deleted;
  public AddressBean postal;
  public List<GoodsBean> drugs;
  public String orderCenterItemBottomBarStatus;
  /**
   * Each entry pairs a product id with a stock count.
   */
  public List<RequestDrugOrderBean> stockout_drug_list;
  public String stockout_str;
  public String shipping_no;

  @Override
    public String toString() {
        // shipping_no is not part of this text, so a field added later must be appended here by
        // hand to show up. postal and drugs print through their own toString, which AddressBean
        // and GoodsBean do not override.
        return "GoodsOrderBean{" +
                "id=" + id +
                ", serial_no='" + serial_no + '\'' +
                ", cs_wechat='" + cs_wechat + '\'' +
                ", create_time=" + create_time +
                ", pay_time=" + pay_time +
                ", service_provider='" + service_provider + '\'' +
                ", expired_time=" + expired_time +
                ", total_fee=" + total_fee +
                ", goods_fee=" + goods_fee +
                ", freight_fee=" + freight_fee +
                ", unified_order_id=" + unified_order_id +
                ", status_str='" + status_str + '\'' +
                ", status=" + status +
                ", status_out=" + status_out +
                ", postal=" + postal +
                ", can_deleted=" + can_deleted +
                ", drugs=" + drugs +
                ", orderCenterItemBottomBarStatus='" + orderCenterItemBottomBarStatus + '\'' +
                ", stockout_drug_list=" + stockout_drug_list +
                ", stockout_str=" + stockout_str +
                '}';
    }
}
