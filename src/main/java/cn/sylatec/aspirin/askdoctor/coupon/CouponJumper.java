/*
 * Routes a tapped coupon to the page where it can be spent, using ARouter paths, or shows a long
 * toast when it cannot be used. Checks run in a fixed order: type limit 3 first, then use_status,
 * then the volunteer type, then type limit 2, then the coupon's own target_user, then a named
 * section. When none of these match, the doctor-find page opens.
 */
package cn.sylatec.aspirin.askdoctor.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sylatec.aspirin.bean.CouponType;
import cn.sylatec.aspirin.bean.common.CouponListBizBean;
import cn.sylatec.aspirin.util.AppUtils;

import com.alibaba.android.arouter.launcher.ARouter;

public class CouponJumper {

  public static void openCouponTarget(Context context, CouponListBizBean couponListBizBean) {
    // With no context nothing happens at all, neither a toast nor navigation.
    if (context == null) {
      return;
    }

    // This is checked before use_status, so a coupon with type limit 3 opens the voice welcome
    // page even when it is used or expired.
    if (couponListBizBean.target_object_type_limit == 3) {

      ARouter.getInstance().build("/askdoctor/mediadoctor/voice/welcome")
          .navigation();
    } else {
      if (couponListBizBean.use_status == 1) {
        Toast.makeText(context, "该优惠券已使用", Toast.LENGTH_LONG).show();
      } else if (couponListBizBean.use_status == 2) {
        Toast.makeText(context, "该优惠券已过期", Toast.LENGTH_LONG).show();
      } else {
        // Volunteer coupons return here, so none of the target checks below apply to them. Their
        // doctor id comes from target_detail_map.target_user, not from the top-level target_user.
        if (couponListBizBean.type == CouponType.VOLUNTEER) {
          // begin_timestamp is compared with epoch milliseconds. A coupon whose start is later
          // than now only gets the not-yet-usable toast.
          if (couponListBizBean.begin_timestamp > System.currentTimeMillis()) {
            Toast.makeText(context, "该优惠券还没有到使用时间", Toast.LENGTH_LONG).show();
          } else {
            ARouter.getInstance()
                .build("/doctor/detail")
                .withInt("doctor_id", couponListBizBean.target_detail_map.target_user.id)
                .navigation();
          }
          return;
        }
        if (couponListBizBean.target_object_type_limit == 2) {
          // A missing or non-numeric target_limit_detail falls back to the lecture index. For
          // example, "57" opens the lecture detail page with id 57.
          if(TextUtils.isEmpty(couponListBizBean.target_limit_detail) || !AppUtils.isNumeric(couponListBizBean.target_limit_detail)){
            ARouter.getInstance().build("/lecture/index").navigation();
          }else{
            ARouter.getInstance()
                .build("/lecture/detail")
                .withInt("id",Integer.valueOf(couponListBizBean.target_limit_detail).intValue())
                .navigation();
          }
        } else if (couponListBizBean.target_user != null) {
          ARouter.getInstance()
              .build("/doctor/detail")
              .withInt("doctor_id", couponListBizBean.target_user.id)
              .navigation();
        }else if(couponListBizBean.target_detail_map != null && couponListBizBean.target_detail_map.target_section != null &&
            !TextUtils.isEmpty(couponListBizBean.target_detail_map.target_section.name)){
          ARouter.getInstance().build("/askdoctor/doctor/section/list")
              .withInt("section_group_id", couponListBizBean.target_detail_map.target_section.id)
              .withString("section_name", couponListBizBean.target_detail_map.target_section.name)
              .navigation();
        } else{
          ARouter.getInstance()
              .build("/askdoctor/doctor/find")
              .navigation();
        }
      }
    }
  }
}
