/*
 * Builds the Chinese description lines for a service package. One version is for users without the
 * card: HTML with a bold price, converted to a Spanned for display. The other is for users who
 * hold it, showing either the remaining free consultations or the discount period. getTimeStr
 * turns the package tag into a duration phrase used by both.
 */
package cn.sylatec.aspirin.bean;

import android.text.Spanned;

import cn.sylatec.aspirin.util.HtmlUtil;
import cn.sylatec.aspirin.util.TextFormat;

/**
 * 服务包 DoctorCardDetailBean 的工具类
 */

public class DoctorCardDetailBeanUtil {
  /**
   * 拼接服务包描述
   */
  public static String getDoctorProfileCardDesc_NoCard(DoctorCardDetailBean doctorCardBean) {
    // A missing bean, tag or policy yields an empty string instead of a partial sentence.
    if (doctorCardBean == null ||
        doctorCardBean.tag == null ||
        doctorCardBean.preferential_policy == null) {
      return "";
    }

    String priceStr = TextFormat.formatPriceTwoDecimals(doctorCardBean.price);
    int freeCount = doctorCardBean.preferential_policy.free_count;
    String discountStr = TextFormat.formatDiscount(doctorCardBean.preferential_policy.default_discount_rate);
    String timeStr = getTimeStr(doctorCardBean);

    // For example, the tag 月卡 with 2 free consultations gives the price in bold, then "2次免费问诊",
    // then "1个月内问诊…折", with the discount text formatted from default_discount_rate.
    return "<b><font color=\"#333333\">现价￥" + priceStr + "</font></b> " + freeCount + "次免费问诊 "
        + String.format("%s内问诊%s折", timeStr, discountStr);
  }

  public static Spanned getDoctorProfileCardDescSpanned_NoCard(DoctorCardDetailBean doctorCardBean) {
    return HtmlUtil.toSpanned(getDoctorProfileCardDesc_NoCard(doctorCardBean));
  }

  /**
   * The tag must be non-null, because switching on a null String throws. Both callers check it
   * first. An unknown tag gives an empty phrase.
   */
  public static String getTimeStr(DoctorCardDetailBean doctorCardBean) {
    String timeStr = "";
    switch (doctorCardBean.tag) {
      case "月卡":
        timeStr = "1个月";
        break;
      case "季卡":
        timeStr = "3个月";
        break;
      case "年卡":
        timeStr = "1年";
        break;
      default:
        break;
    }
    return timeStr;
  }

  public static String getDoctorProfileCardDesc_WithCard(DoctorCardDetailBean doctorCardBean) {
    if (doctorCardBean == null || doctorCardBean.preferential_policy == null) {
      return "";
    }
    String discountStr = TextFormat.formatDiscount(doctorCardBean.preferential_policy.default_discount_rate);
    // The getter returns 0 unless the card is bought, so only active holders see the remaining
    // count. Everyone else gets the period-and-discount line, or an empty string when tag is null.
    return doctorCardBean.getCurrent_user_left_free_count() > 0
        ? String.format(
        "免费问诊剩余%d次  次数用完后服务期内问诊%s折",
        doctorCardBean.getCurrent_user_left_free_count(), discountStr)
        : doctorCardBean.tag == null ? ""
        : String.format("%s内问诊%s折", getTimeStr(doctorCardBean), discountStr);
  }
}
