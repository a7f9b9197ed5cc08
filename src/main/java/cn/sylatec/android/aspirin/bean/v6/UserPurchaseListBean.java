package cn.sylatec.android.aspirin.bean.v6;

import java.util.List;

/**
 * Value object of the v6 screens.
 */
public class UserPurchaseListBean extends CommonBean {
    public static class OrderBean {
    }

    public static class VolunteerCareBean {
    }
}
