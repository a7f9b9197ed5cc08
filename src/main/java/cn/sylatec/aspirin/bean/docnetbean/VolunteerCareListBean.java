package cn.sylatec.aspirin.bean.docnetbean;

/**
 * 关怀医生 列表项
 */

public class VolunteerCareListBean {
  public String simuid;
  public int id;
  public int status;//1:正常 2:终止
  public int total_stock;//分配名额总数
  public int available_stock;//剩余名额数
  /**
   * Unit price in fen: 1500 is 15.00 yuan.
   */
  public int pay_price;//单价 单位：分
  public int activity_id;//活动id
  public int user_id;
}
