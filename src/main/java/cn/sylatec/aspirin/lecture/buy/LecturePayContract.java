package cn.sylatec.aspirin.lecture.buy;

import cn.sylatec.aspirin.bean.common.CouponListBizBean;
import cn.sylatec.aspirin.bean.common.OrderBean;
import cn.sylatec.aspirin.bean.lecture.BuyRecord;

import java.util.ArrayList;

/**
 * Callbacks of the course purchase: coupons usable for a course, the order created for it, and
 * the buy record of a course that costs nothing.
 */
public interface LecturePayContract {

    interface CouponCallback {

        /**
         * The coupons the user can spend on the course, best first; null or empty when there are
         * none or the request failed.
         */
        void onCouponsLoaded(ArrayList<CouponListBizBean> coupons);
    }

    interface OrderCallback {

        void onOrderCreated(OrderBean order);

        void onOrderFailed(String message);
    }

    interface BuyCallback {

        void onCourseBought(BuyRecord record);

        void onBuyFailed(String message);
    }
}
