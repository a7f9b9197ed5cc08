/*
 * Orders coupons by reduce_cost, largest first, and breaks ties by the card's end timestamp,
 * earliest first.
 */
package cn.sylatec.android.aspirin.common.utils;

import cn.sylatec.android.aspirin.bean.v6.UserCardCodeListBean;

import java.util.Comparator;

/**
 * 优惠券按照优惠价格排序
 */
public class CouponPriceSortComparator implements Comparator<UserCardCodeListBean.DataBean.ItemsBean> {

    @Override
    public int compare(UserCardCodeListBean.DataBean.ItemsBean t1, UserCardCodeListBean.DataBean.ItemsBean t2) {
        int mReduceCostt1 = t1.getCard().getReduce_cost();
        int mReduceCostt2 = t2.getCard().getReduce_cost();
        long mEndTimet1 = t1.getCard().getCard_base_info().getEnd_timestamp();
        long mEndTimet2 = t2.getCard().getCard_base_info().getEnd_timestamp();
        // The operands are swapped to get descending order. For example, with t1 at 500 and t2 at
        // 300, 300.compareTo(500) is negative, so t1 comes first.
        int result = Integer.valueOf(mReduceCostt2).compareTo(mReduceCostt1);
        if (result == 0) {
            result = Long.valueOf(mEndTimet1).compareTo(mEndTimet2);
        }
        return result;
    }
}
