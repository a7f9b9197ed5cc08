/*
 * Callbacks a coupon-claiming screen receives: an error message, a list of get statuses, the
 * available coupons, and a list of short strings. Toast display is inherited from ToastView.
 */
package cn.sylatec.aspirin.askdoctor.ui.draft;

import cn.sylatec.aspirin.bean.asknetbean.CouponGetStatusBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.CouponListBizBean;
import cn.sylatec.aspirin.bean.common.TinyStringBean;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;

public interface CouponGetView extends ToastView {

    void showGetError(String message);

    void showGetStatus(CommonItemArray<CouponGetStatusBean> getStatusList);

    void showAvailableCoupons(CommonItemArray<CouponListBizBean> couponList);

    void showTinyStrings(CommonItemArray<TinyStringBean> tinyStrings);
}
