/*
 * Describes one purchase record: id and simuid strings, user ids, a price, an OrderBean, a nested
 * card_code and the volunteer care entries. The nested classes form a tree: CardCodeBean holds a
 * CardBean, which holds a CardBaseInfoBean.
 */
package cn.sylatec.aspirin.bean.asknetbean;

/**
 * @desc 购买订单原始数据
 */
public class UserPurchaseListBean {


  public int id;
  public CardCodeBean card_code;

  public static class CardCodeBean {

    public String encrypt_code;   //加密后的会员卡编号
    public String simuid;         //加密后的订单号
    public String card_id;        //问诊友卡ID
    /**
     * A member type of the enclosing class takes precedence, so this CardBean is
     * UserPurchaseListBean.CardBean below, not cn.sylatec.aspirin.bean.CardBean.
     */
    public CardBean card;         //会员卡信息
    public int target_user_id;    //会员卡的生效目标，目标用户id
    public String target_simuid;
    public long begin_timestamp;    //开始时间戳
    public long end_timestamp;      //结束时间戳
    public int status; //会员卡状态
    public int can_consume; //该卡是否可以消耗
    public int use_status;//卡使用详细
    public int reduce_cost; //扣费的额度
    public int user_id;
    public int trade_id;
  }


  public static class CardBean {

    public String card_id;   //问诊友卡ID
    public String name;     //会员卡名称
    public int type;     //卡券类型
    public int discount;
    public int reduce_cost;
    public int reduce_cost_type;
    public CardBaseInfoBean card_base_info; //卡片信息
    public int least_cost; // 最低使用金额
    public int can_get; //是否可领
  }


  public static class CardBaseInfoBean {

    public int date_type;           //时间类型
    public long begin_timestamp;    //开始时间戳
    public long end_timestamp;      //结束时间戳
    public int fixed_term;          //固定天数
    public int fixed_begin_term;    //开始天数
    public int get_limit;           //	每个用户领取次数限制
    public int target_limit;            //目标用户类型
    public int target_user_id;      //目标用户ID
  }

  /**
   * Minimal order view holding only an id and a status.
   */
  public static class OrderBean {

    public int id;
    public int status;
  }

  /**
   * volunteer_care is marked deprecated; volunteer_care_attend carries the same VolunteerCareBean
   * shape.
   */
  @Deprecated
  public VolunteerCareBean volunteer_care;
  public VolunteerCareBean volunteer_care_attend;

  public static class VolunteerCareBean {

    public int id;
    public int pay_price;       //支付价格
    public String simuid;         //订单号
    public int status; //订单状态
    public int total_stock;    //总数量
    public int available_stock; //可用套数
    public int user_id; //订单归属用户ID
  }

  public String target_simuid;
  public String obj_id;
  public String target_id;
  public String simuid;
  public int target_user_id;
  public int user_id;
  public int price;
  public OrderBean order;
}
