/*
 * Describes one goods order: its drugs, fees, timestamps, postal address and state. The state is
 * kept twice, as the raw int status and as the typed status_out. Stock-out details come as text
 * plus a list of product ids with counts.
 */
package cn.sylatec.aspirin.bean.store;

import cn.sylatec.aspirin.bean.GoodsBean;

import java.util.List;

public class GoodsOrderBean {

  public List<GoodsBean> drugs;
  public String status_str;
  public int unified_order_id;
  public int id;
  public String serial_no;
  public int status;
  public long create_time;
  public long pay_time;
  public String shipping_no;
  public int total_fee;
  public int goods_fee;
  public int freight_fee;
  public long expired_time;
  public AddressBean postal;
  /**
   * Typed order state. OrderStatus.parse turns any unlisted code into UNKNOWN.
   */
  public OrderStatus status_out;

  /**
   * 出库异常
   */
  public String stockout_str;

  /**
   * 出库异常
   * 商品id 与 数量
   */
  public List<RequestDrugOrderBean> stockout_drug_list;
  public String cs_wechat;
  public boolean can_deleted;
  public String orderCenterItemBottomBarStatus;
  public String service_provider;
}
