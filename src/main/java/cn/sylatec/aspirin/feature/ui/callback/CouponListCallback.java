/*
 * Receives a loaded CouponListBizBean; unlike the base2 callbacks it has no toast or error method.
 */
package cn.sylatec.aspirin.feature.ui.callback;

import cn.sylatec.aspirin.bean.common.CouponListBizBean;

public interface CouponListCallback {
    void onCouponListLoaded(CouponListBizBean couponListBizBean);
}
