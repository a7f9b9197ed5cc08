/*
 * Filters and orders a user's coupon items. getAvailableSortList keeps unused, unexpired coupons
 * whose target user id is 0 or equals the given doctor id, then orders them with
 * CouponPriceSortComparator. The varargs sort splits items into three groups: available, unusable
 * (expired or another status) and used. It orders each group with CouponTimeSortComparator,
 * toggling that class's static sortASC flag before each sort, and concatenates the groups. The
 * first param value selects which list is returned.
 */
package cn.sylatec.android.aspirin.common.utils;

import cn.sylatec.android.aspirin.bean.v6.UserCardCodeListBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 对优惠券进行排序
 */
public class CouponSortUtil {

    /**
     * 返回当前医生可用且未过期的优惠券，按优惠价格排序
     */
    public static List<UserCardCodeListBean.DataBean.ItemsBean> getAvailableSortList(List<UserCardCodeListBean.DataBean.ItemsBean> data, int doctorid) {
        List<UserCardCodeListBean.DataBean.ItemsBean> mCoupons = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (UserCardCodeListBean.DataBean.ItemsBean item: data) {
                // Items whose status is not 0 are dropped entirely here.
                if (item.getStatus() == 0) {
                    // A target user id of 0 matches any doctor; any other value must equal
                    // doctorid.
                    if ((item.getCard().getCard_base_info().getTarget_user_id() == 0 || doctorid == item.getCard().getCard_base_info().getTarget_user_id())) {
                        // Expiry is checked against the item's own end timestamp in milliseconds.
                        // The comparator ordering the list reads a different field, the card base
                        // info's end timestamp.
                        long mpresent = item.getEnd_timestamp();
                        long currenttimemillis = System.currentTimeMillis();
                        if (mpresent > currenttimemillis) {
                            mCoupons.add(item);
                        }
                    }
                }
            }
            if (mCoupons.size() > 1) {
                CouponPriceSortComparator comparator = new CouponPriceSortComparator();
                Collections.sort(mCoupons, comparator);
            }
        }
        return mCoupons;
    }

    /**
     * 默认的优惠券排序
     *
     * @param data 优惠券源数据，进行排序
     * @return 返回排序后的全部优惠券列表
     */
    public static List<UserCardCodeListBean.DataBean.ItemsBean> sort(List<UserCardCodeListBean.DataBean.ItemsBean> data) {
        // A price of 0 turns off the minimum-spend check, and param 0 selects the merged list.
        return sort(data, 0, 0);
    }

    /**
     * 对优惠券进行排序
     *
     * @param data        优惠券源数据，进行排序
     * @param price       订单价格
     * @param param       自定义参数
     * @return 按参数返回全部(0)、可用(1)、过期(2)或已使用(3)的优惠券列表
     */
    public static List<UserCardCodeListBean.DataBean.ItemsBean> sort(List<UserCardCodeListBean.DataBean.ItemsBean> data, int price, int... param) {
        List<UserCardCodeListBean.DataBean.ItemsBean> mCoupons = new ArrayList<>();
        if (data != null && data.size() > 0) {
            List<UserCardCodeListBean.DataBean.ItemsBean> mAvailableList = new ArrayList<>();
            List<UserCardCodeListBean.DataBean.ItemsBean> mNoUseList = new ArrayList<>();
            List<UserCardCodeListBean.DataBean.ItemsBean> mUseList = new ArrayList<>();
            for (UserCardCodeListBean.DataBean.ItemsBean item: data) {
                // Status 1 goes to the used list. Status 0 and unexpired goes to the available
                // list if the price allows. Status 0 but expired, and every other status, go to
                // the unusable list.
                if (item.getStatus() == 1) {
                    mUseList.add(item);
                } else {
                    if (item.getStatus() == 0) {
                        long currenttimemillis = System.currentTimeMillis();
                        if (item.getEnd_timestamp() > currenttimemillis) {
                            // A price of 0 or less skips the least_cost check. For example, with
                            // price 2000 and least_cost 3000, the coupon is added to none of the
                            // three lists, so it is missing even from the merged result.
                            if (price > 0) {
                                if (price >= item.getCard().getLeast_cost()) {
                                    mAvailableList.add(item);
                                }
                            } else {
                                mAvailableList.add(item);
                            }
                        } else {
                            mNoUseList.add(item);
                        }
                    } else {
                        mNoUseList.add(item);
                    }
                }
            }
            CouponTimeSortComparator mAvailableTimeSortComparator = new CouponTimeSortComparator();
            // sortASC is static and shared by every comparator instance. Separate instances
            // therefore do not keep separate orders, and the flag has to be set just before each
            // sort.
            CouponTimeSortComparator.sortASC = true;
            Collections.sort(mAvailableList, mAvailableTimeSortComparator);
            // The merged list places available coupons first (earliest expiry first), then
            // unusable ones, then used ones (both latest first).
            mCoupons.addAll(mAvailableList);
            CouponTimeSortComparator mNoUseSortComparator = new CouponTimeSortComparator();
            CouponTimeSortComparator.sortASC = false;
            Collections.sort(mNoUseList, mNoUseSortComparator);
            mCoupons.addAll(mNoUseList);
            CouponTimeSortComparator mUseSortComparator = new CouponTimeSortComparator();
            CouponTimeSortComparator.sortASC = false;
            Collections.sort(mUseList, mUseSortComparator);
            mCoupons.addAll(mUseList);
            // Only the first recognised value decides the result: 0 returns the merged list, 1
            // available, 2 unusable, 3 used. Unrecognised values are skipped. If param is empty or
            // nothing matches, the merged list is returned. Lists 1 to 3 are returned directly,
            // separate from the merged list.
            for (int i : param) {
                if (i == 0) {
                    return mCoupons;
                } else if (i == 1) {
                    return mAvailableList;
                } else if (i == 2) {
                    return mNoUseList;
                } else if (i == 3) {
                    return mUseList;
                }
            }
        }
        // For null or empty data this is a new empty list, whatever param holds.
        return mCoupons;
    }
}
