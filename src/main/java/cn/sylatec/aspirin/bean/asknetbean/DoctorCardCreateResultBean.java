package cn.sylatec.aspirin.bean.asknetbean;

/**
 * @description 创建的问诊友会员卡
 */

public class DoctorCardCreateResultBean {

  public int id;                        //会员卡ID
  public int vip_card_base_id;    //会员卡配置ID
  public int doctor_user_id;            //医生ID
  public int unified_order_id;        //订单ID
  public String name;      //会员卡名称
  public int price;               //价格
  /**
   * Begin and end are long timestamps; keep both in one unit when comparing them.
   */
  public long begin_timestamp;            //开始时间戳
  public long end_timestamp;              //结束时间戳
  public int status; //会员卡状态
}
