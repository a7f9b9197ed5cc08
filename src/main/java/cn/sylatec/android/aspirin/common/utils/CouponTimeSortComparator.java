/*
 * Orders coupons by the card's end timestamp, ascending or descending according to the static
 * sortASC flag, which every instance reads at compare time.
 */
package cn.sylatec.android.aspirin.common.utils;

import cn.sylatec.android.aspirin.bean.v6.UserCardCodeListBean;

import java.util.Comparator;

/**
 * 优惠券按照时间排序
 */
public class CouponTimeSortComparator implements Comparator<UserCardCodeListBean.DataBean.ItemsBean> {

    public static boolean sortASC = true;

    @Override
    public int compare(UserCardCodeListBean.DataBean.ItemsBean t1, UserCardCodeListBean.DataBean.ItemsBean t2) {
        long mEndTimet1 = t1.getCard().getCard_base_info().getEnd_timestamp();
        long mEndTimet2 = t2.getCard().getCard_base_info().getEnd_timestamp();
        // Timestamps are compared as decimal strings, character by character. This matches numeric
        // order only when both have the same number of digits; for example, "999" sorts after
        // "1000".
        String key1 = String.valueOf(mEndTimet1);
        String key2 = String.valueOf(mEndTimet2);
        int result;
        if (sortASC) {
            result = key1.compareTo(key2);
        } else {
            result = -key1.compareTo(key2);
        }
        return result;
    }
}
