package cn.sylatec.aspirin.bean;

/**
 * 订单类型
 */
public enum OrderType {
    /**
     * Codes start at 2 and differ from ordinal(). Use getType(), so QUESTION gives 2.
     */
    QUESTION(2), //问诊
    CHECK_ANSWER(3), //查看回答
    EVERYDAY_ACCOUNT(4),
    FREE_VIEW_QUESTION(5), //免费查看问题
    SPECIAL_COUPON(6), //专用优惠券
    VOLUNTEER_DIAGNOSE(7), //志愿者诊断
    MEETING_DIAGNOSE(8),
    LECTURE(9),//讲座
    PRESENT_CARD(10), //赠送卡
    DRUG(11); //药品


    private int mType;

    OrderType(int type) {
        mType = type;
    }

    public int getType(){
        return mType;
    }
}
