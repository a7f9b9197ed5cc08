/*
 * Plain data holder for one purchase record: buyer and target ids, price, and nested objects for
 * the care item, the card code with its card definition and validity rules, and the order.
 */
package cn.sylatec.aspirin.feature.bean.asknetbean;

public class UserPurchaseListBean {

  public int id;
  public int user_id;
  public int target_user_id;
  public int price;
  public String simuid;
  public String target_id;
  public String target_simuid;
  public String obj_id;
  /**
   * Marked deprecated; volunteer_care_attend below holds the same VolunteerCareBean type.
   */
  @Deprecated public VolunteerCareBean volunteer_care;
  public VolunteerCareBean volunteer_care_attend;
  public CardCodeBean card_code;
  public OrderBean order;

  /**
   * Validity rules for a card: date_type selects whether the begin and end timestamps or the day
   * counts fixed_begin_term and fixed_term apply.
   */
  public static class CardBaseInfoBean {
    public long begin_timestamp;    //起效日
    public long end_timestamp;    //失效日
    public int fixed_term;           //自领取电子凭证后有效的天数
    public int get_limit;           //每人限领数量
    public int fixed_begin_term;     //固定时间区间的起始天数
    public int date_type;           //时间规则类型 1－起始日+有效天数，2－固定起始日和失效日
    public int target_user_id;       //关联定向实体账号
    public int target_limit;        //定向使用限制
  }

  public static class CardBean {
    public CardBaseInfoBean card_base_info;
    public String card_id;
    public String name;
    public int discount;
    public int least_cost;
    public int reduce_cost;
    public int reduce_cost_type;
    public int can_get;
    public int type;
  }

  /**
   * One issued code of a card, with its own validity window, the card definition in card, and
   * status and usage fields.
   */
  public static class CardCodeBean {
    public int user_id;
    public String card_id;
    public int status;
    public long begin_timestamp;  //有效开始时间
    public long end_timestamp;    //有效结束时间
    public String encrypt_code;   //加密字符串,用于生成二维码
    public CardBean card;
    public int target_user_id;
    public int can_consume;
    public int reduce_cost;
    public String target_simuid;
    public String simuid;
    public int trade_id;
    public int use_status;
  }

  public static class VolunteerCareBean {
    public int id;
    public String simuid;
    public int available_stock;
    public int total_stock;
    public int user_id;
    public int pay_price;
    public int status;
  }

  public static class OrderBean {

    public int id;
    public int status;
  }
}
