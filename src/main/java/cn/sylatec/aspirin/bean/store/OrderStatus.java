/*
 * Maps order-state codes to named constants. Through GsonIntegerEnum it is written as its code and
 * read back with parse. The declaration order does not follow the codes, so ordinal() must never
 * stand in for getStatus(). Each constant round-trips, because parse(c.getStatus()) returns c for
 * all nine.
 */
package cn.sylatec.aspirin.bean.store;

import cn.sylatec.aspirin.bean.GsonIntegerEnum;

public enum OrderStatus implements GsonIntegerEnum<OrderStatus> {

  /**
   * 等待支付
   * 待支付
   */
  PAY_WAITING(0),

  /**
   * 申请退货
   * 退货中
   */
  RETURN_WAITING(5),

  /**
   * 退货失败
   * 退货失败
   */
  RETURN_FAIL(7),

  /**
   * 退货成功
   * 已退货
   */
  RETURN_SUCCESS(6),

  /**
   * 交易关闭
   * 已关闭
   */
  CLOSE(10),

  /**
   * 订单结束
   * 已收货
   */
  COMPLETE(16),

  /**
   * 出库成功
   * 配送中
   */
  SHIP_SUCCESS(15),

  /**
   * 付款成功
   * 备货中
   */
  PAY_SUCCESS(4),

  /**
   * Code -1 has no case in parse. The default branch still returns UNKNOWN, so it round-trips.
   */
  UNKNOWN(-1);

  private final int status;

  OrderStatus(int status) {
    this.status = status;
  }

  public int getStatus() {
    return status;
  }

  /**
   * Maps a code to its constant, for example 15 to SHIP_SUCCESS. Any unlisted code, such as 3,
   * gives UNKNOWN. A new constant needs its own case here.
   */
  public static OrderStatus parse(int status) {
    OrderStatus result;
    switch (status) {
      case 0:
        result = PAY_WAITING;
        break;
      case 4:
        result = PAY_SUCCESS;
        break;
      case 5:
        result = RETURN_WAITING;
        break;
      case 6:
        result = RETURN_SUCCESS;
        break;
      case 7:
        result = RETURN_FAIL;
        break;
      case 10:
        result = CLOSE;
        break;
      case 15:
        result = SHIP_SUCCESS;
        break;
      case 16:
        result = COMPLETE;
        break;
      default:
        result = UNKNOWN;
        break;
    }

    return result;
  }

  @Override
  public int serialize() {
    return this.getStatus();
  }

  /**
   * Does not use this; any constant can be used to decode any code.
   */
  @Override
  public OrderStatus deserialize(int intValue) {
    return parse(intValue);
  }
}
