package cn.sylatec.aspirin.lecture.buy;

import android.content.Context;

import cn.sylatec.aspirin.bean.common.CouponListBizBean;
import cn.sylatec.aspirin.common.api.AskApi;
import cn.sylatec.aspirin.common.network.ListResultCallback;
import cn.sylatec.aspirin.feature.common.glide.RxRequestManager;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Loads the coupons a user can spend on one course. The AskApi is set by
 * CouponLoaderMembersInjector after construction.
 */
public class CouponLoader {

    /**
     * Coupon target type of a course, as CouponJumper reads target_object_type_limit.
     */
    static final int TARGET_TYPE_COURSE = 2;

    private final Context context;

    private final RxRequestManager helper;

    @Inject
    AskApi api;

    public CouponLoader(Context context) {
        this.context = context;
        this.helper = RxRequestManager.create(context);
    }

    /**
     * Asks for the consumable coupons of the doctor's course at the given price (in fen). The
     * callback always gets one call; a failed request gives null.
     */
    public void loadCoupons(int doctorUserId, int courseId, int price,
                            final LecturePayContract.CouponCallback callback) {
        helper.subscribeList(
                api.listConsumableCoupons(0, doctorUserId, TARGET_TYPE_COURSE, courseId, price),
                new ListResultCallback<ArrayList<CouponListBizBean>>() {
                    @Override
                    public void onSuccess(ArrayList<CouponListBizBean> list) {
                        ArrayList<CouponListBizBean> usable = new ArrayList<>();
                        if (list != null) {
                            for (CouponListBizBean coupon : list) {
                                if (coupon != null && coupon.can_consume == 1) {
                                    usable.add(coupon);
                                }
                            }
                        }
                        if (callback != null) {
                            callback.onCouponsLoaded(usable);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onCouponsLoaded(null);
                        }
                    }
                });
    }

    public void cancel() {
        helper.unsubscribeAll();
    }
}
