/*
 * Works out the amount to pay after an optional coupon and builds the two tip strings shown for
 * it, returning them with the coupon type in a CouponPriceBean. Prices are ints shown as value/100
 * with two decimals. The discount rate is an int shown as value/10. When highlighting is on, each
 * shown number is wrapped in a red font tag meant for HTML rendering.
 */
package cn.sylatec.aspirin.util;

import cn.sylatec.aspirin.bean.CouponPriceBean;
import cn.sylatec.aspirin.bean.common.CouponListBizBean;

public class CouponUtils {

    /**
     * 计算优惠券的价格
     */
    public static CouponPriceBean calculateCouponPrice(boolean hasCouponEnable, CouponListBizBean selectedCouponBean, int originalPayPrice) {
        // Same result as calculateCouponPriceDetailed with highlighting off, so the tips contain
        // plain numbers.
        return calculateCouponPriceDetailed(hasCouponEnable, selectedCouponBean, originalPayPrice, false);
    }

    /**
     * 计算优惠券的价格, 带有额外参数featureHighlightText: 高亮文字
     */
    public static CouponPriceBean calculateCouponPriceDetailed(boolean hasCouponEnable, CouponListBizBean selectedCouponBean, int originalPayPrice, boolean featureHighlightText) {
        // Three cases: coupons disabled, coupons enabled but none chosen, or a chosen coupon
        // priced by its type; couponType stays null in the first two.
        CouponPriceBean couponPriceBean = new CouponPriceBean();
        if (!hasCouponEnable) {
            couponPriceBean.payPrice = originalPayPrice;

            couponPriceBean.selectedCouponTip = "暂无";
            couponPriceBean.discountTip = "";
            couponPriceBean.couponType = null;
        } else if (selectedCouponBean == null) {
            couponPriceBean.payPrice = originalPayPrice;

            couponPriceBean.selectedCouponTip = "不使用优惠券";
            couponPriceBean.discountTip = "";
            couponPriceBean.couponType = null;
        } else {
            // Set before the switch, so the default branch, which charges the full price, still
            // reports the coupon's type.
            couponPriceBean.couponType = selectedCouponBean.type;
            switch (selectedCouponBean.type) {
                case CASH:
                    int reduce_cost = selectedCouponBean.reduce_cost;
                    // The deduction is capped at the price. With reduce_cost 500 on a price of
                    // 300, payPrice is 0 and the discount tip shows 3.00, while the
                    // selected-coupon tip below still shows the face value 5.00.
                    if (reduce_cost >= originalPayPrice) {
                        couponPriceBean.payPrice = 0;

                        couponPriceBean.discountTip = "优惠券已抵扣 " + highlightText(TextFormat.formatPriceTwoDecimals(originalPayPrice), featureHighlightText)
                                + " 元";
                    } else {
                        couponPriceBean.payPrice = originalPayPrice - reduce_cost;

                        couponPriceBean.discountTip = "优惠券已抵扣 " + highlightText(TextFormat.formatPriceTwoDecimals(reduce_cost), featureHighlightText)
                                + " 元";
                    }
                    couponPriceBean.selectedCouponTip = selectedCouponBean.name + " " + highlightText(TextFormat.formatPriceTwoDecimals(reduce_cost), featureHighlightText) + " 元";
                    break;
                case EXPERIENCE:
                    // Free coupon: the whole original price is shown as deducted, as in the
                    // VOLUNTEER case.
                    couponPriceBean.payPrice = 0;

                    couponPriceBean.selectedCouponTip = "体验券";
                    couponPriceBean.discountTip = "体验券已抵扣 " + highlightText(TextFormat.formatPriceTwoDecimals(originalPayPrice), featureHighlightText) + " 元";
                    break;
                case DISCOUNT:
                    int discount = selectedCouponBean.discount;
                    String discountTip = TextFormat.formatPriceOneDecimal(discount);
                    // discount is the percentage still paid, computed in int and truncated: 85 on
                    // 999 gives 85*999/100 = 849, and the rate is shown as 8.5.
                    couponPriceBean.payPrice = discount * originalPayPrice / 100;
                    couponPriceBean.selectedCouponTip = selectedCouponBean.name + " " + highlightText(discountTip, featureHighlightText) + " 折券";
                    couponPriceBean.discountTip = "已使用 " + highlightText(discountTip, featureHighlightText) + " 折优惠券";
                    break;
                case VOLUNTEER:
                    couponPriceBean.payPrice = 0;

                    couponPriceBean.selectedCouponTip = "问名医券";
                    couponPriceBean.discountTip = "义诊券已抵扣 " + highlightText(TextFormat.formatPriceTwoDecimals(originalPayPrice), featureHighlightText) + " 元";
                    break;
                default:
                    couponPriceBean.payPrice = originalPayPrice;

                    couponPriceBean.selectedCouponTip = "不使用优惠券";
                    couponPriceBean.discountTip = "";
                    break;
            }
        }
        return couponPriceBean;
    }

    /**
     * Returns the string unchanged when disabled; when enabled, the caller must render the tip as
     * HTML for the red colour to show.
     */
    private static String highlightText(String string, boolean enabled) {
        if (enabled) {
            return "<font color=\"red\">" + string + "</font>";
        } else {
            return string;
        }
    }
}
