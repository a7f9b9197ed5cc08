/*
 * Callbacks a coupon-exchange screen receives: a page of coupons with an append flag, the
 * exchangeable items, and an exchange result code with message. Toasts come through ToastView.
 */
package cn.sylatec.aspirin.askdoctor.ui.draft;

import cn.sylatec.aspirin.bean.asknetbean.CouponExchangeBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.CouponListBizBean;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;

public interface CouponExchangeView extends ToastView {

    void showCouponList(boolean append, CommonItemArray<CouponListBizBean> couponList);

    void showCouponExchange(CommonItemArray<CouponExchangeBean> couponExchanges);

    void showExchangeResult(int code, String msg);
}
