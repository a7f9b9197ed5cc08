/*
 * Checks CouponUtils.calculateCouponPrice's pay price and tips for each coupon type, and the
 * price, duration and message-time formatters. Amounts are in hundredths: 1999 formats as "19.99".
 */
package cn.sylatec.aspirin.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import cn.sylatec.aspirin.testing.CoreTestRunner;
import org.robolectric.annotation.Config;

import cn.sylatec.aspirin.bean.CouponType;
import cn.sylatec.aspirin.bean.common.CouponListBizBean;
import cn.sylatec.aspirin.bean.CouponPriceBean;

/** core-27: the price rules the checkout screens show (coupons, discounts, durations). */
@RunWith(CoreTestRunner.class)
@Config(application = Application.class)
public class PriceRulesTest {

  /**
   * Every coupon gets the same name, so tips that repeat the name can be compared as whole
   * strings.
   */
  private static CouponListBizBean coupon(CouponType type, int reduceCost, int discount) {
    CouponListBizBean coupon = new CouponListBizBean();
    coupon.type = type;
    coupon.name = "新人券";
    coupon.reduce_cost = reduceCost;
    coupon.discount = discount;
    return coupon;
  }

  @Test
  public void cashCouponIsCappedAtThePrice() {
    CouponPriceBean small = CouponUtils.calculateCouponPrice(true, coupon(CouponType.CASH, 500, 0), 3000);
    assertEquals(2500, small.payPrice);
    assertEquals("优惠券已抵扣 5.00 元", small.discountTip);

    // 1500 off a price of 1000 stops at 0; the discount tip gives the 10.00 actually taken off,
    // while the selected tip keeps the face value of 15.00.
    CouponPriceBean big = CouponUtils.calculateCouponPrice(true, coupon(CouponType.CASH, 1500, 0), 1000);
    assertEquals(0, big.payPrice);
    assertEquals("优惠券已抵扣 10.00 元", big.discountTip);
    assertEquals("新人券 15.00 元", big.selectedCouponTip);
  }

  @Test
  public void discountCouponKeepsThePercentageAndNoCouponKeepsThePrice() {
    // Discount 85 means 85 percent is paid: 2000 × 85 / 100 = 1700.
    assertEquals(1700, CouponUtils.calculateCouponPrice(true, coupon(CouponType.DISCOUNT, 0, 85), 2000).payPrice);
    assertEquals(0, CouponUtils.calculateCouponPrice(true, coupon(CouponType.VOLUNTEER, 0, 0), 2000).payPrice);
    CouponPriceBean none = CouponUtils.calculateCouponPrice(true, null, 2000);
    assertEquals(2000, none.payPrice);
    assertEquals("不使用优惠券", none.selectedCouponTip);
    // With false as the first argument the tip is the fixed text, even though a coupon is passed.
    assertEquals("暂无", CouponUtils.calculateCouponPrice(false, coupon(CouponType.CASH, 500, 0), 2000).selectedCouponTip);
  }

  @Test
  public void discountCouponNamesItsDiscount() {
    CouponPriceBean price = CouponUtils.calculateCouponPrice(true, coupon(CouponType.DISCOUNT, 0, 85), 2000);
    // The stored 85 is shown as 8.5.
    assertEquals("新人券 8.5 折券", price.selectedCouponTip);
    assertEquals("已使用 8.5 折优惠券", price.discountTip);
  }

  @Test
  public void pricesAndDurationsAreFormatted() {
    // 999 less 15 percent is 849.15, kept as 849; 65 000 ms is 1 min 5 s in padded minutes and
    // seconds, and 3 665 000 ms adds an unpadded hour.
    assertEquals(849, TextFormat.discountPrice(999, 15));
    assertEquals("19.99", TextFormat.formatPriceTwoDecimals(1999));
    assertEquals("01:05", TimeFormat.formatDuration(65_000));
    assertEquals("1:01:05", TimeFormat.formatDuration(3_665_000));
  }

  @Test
  public void messageTimesKeepTheTwentyFourHourClock() {
    // 21:05 stays 21:05 rather than becoming 9:05; text that is not a timestamp gives an empty
    // string.
    assertEquals("2019年3月5日 12:30", DateUtil.formatRelativeTime("2019-03-05 12:30:00"));
    assertEquals("2019年3月5日 21:05", DateUtil.formatRelativeTime("2019-03-05 21:05:00"));
    assertEquals("", DateUtil.formatRelativeTime("昨天"));
  }
}
