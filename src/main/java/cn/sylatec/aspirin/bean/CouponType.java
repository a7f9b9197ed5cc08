/*
 * Maps each discount kind to an integer code for JSON. Code 2 is unused, and parse returns CASH
 * for any unknown code, such as 2 or -1.
 */
package cn.sylatec.aspirin.bean;

/**
 * 优惠方式
 */
public enum CouponType implements GsonIntegerEnum<CouponType> {
  /**
   * 红包
   */
  CASH(0),
  /**
   * 折扣
   */
  DISCOUNT(1),
  /**
   * 体验服务
   */
  EXPERIENCE(3),
  VOLUNTEER(4),
  ;

  private final int type;

  CouponType(int type) {
    this.type = type;
  }

  public int getType() {
    return this.type;
  }

  public static CouponType parse(int type) {
    switch (type) {
      case 1:
        return DISCOUNT;
      case 3:
        return EXPERIENCE;
      case 4:
        return VOLUNTEER;
      default:
        return CASH;
    }
  }

  /**
   * Serialization and deserialization go through getType and parse, so they round-trip for the
   * four defined codes.
   */
  @Override
  public int serialize() {
    return getType();
  }

  @Override
  public CouponType deserialize(int number) {
    return parse(number);
  }
}
