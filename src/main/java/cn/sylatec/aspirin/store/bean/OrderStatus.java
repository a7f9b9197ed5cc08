/*
 * Maps integer order status codes to named states and back. Through the GsonIntegerEnum hooks,
 * Gson reads and writes the field as a plain number.
 */
package cn.sylatec.aspirin.store.bean;

import cn.sylatec.aspirin.bean.GsonIntegerEnum;

public enum OrderStatus implements GsonIntegerEnum<cn.sylatec.aspirin.store.bean.OrderStatus> {
    /**
     * The constants are not declared in code order, so ordinal() does not follow the status
     * numbers; use getStatus for the code.
     */
    PAY_WAITING(0),
    RETURN_WAITING(5),
    RETURN_FAIL(7),
    RETURN_SUCCESS(6),
    CLOSE(10),
    COMPLETE(16),
    SHIP_SUCCESS(15),
    PAY_SUCCESS(4),
    UNKNOWN(-1);

  private final int status;

  OrderStatus(int status) {
    this.status = status;
  }

  public int getStatus() {
    return status;
  }

  /**
   * Uses an explicit switch rather than scanning values(), so each new constant also needs a case
   * here. Any code not listed, such as 3, falls through to UNKNOWN, as -1 does.
   */
  public static cn.sylatec.aspirin.store.bean.OrderStatus parse(int status) {
    cn.sylatec.aspirin.store.bean.OrderStatus orderStatus;
    switch (status) {
      case 0:
        orderStatus = PAY_WAITING;
        break;
      case 4:
        orderStatus = PAY_SUCCESS;
        break;
      case 5:
        orderStatus = RETURN_WAITING;
        break;
      case 6:
        orderStatus = RETURN_SUCCESS;
        break;
      case 7:
        orderStatus = RETURN_FAIL;
        break;
      case 10:
        orderStatus = CLOSE;
        break;
      case 15:
        orderStatus = SHIP_SUCCESS;
        break;
      case 16:
        orderStatus = COMPLETE;
        break;
      case -1:
      default:
        orderStatus = UNKNOWN;
        break;
    }
    return orderStatus;
  }

  @Override
  public int serialize() {
    return getStatus();
  }

  @Override
  public cn.sylatec.aspirin.store.bean.OrderStatus deserialize(int source) {
    return parse(source);
  }
}
