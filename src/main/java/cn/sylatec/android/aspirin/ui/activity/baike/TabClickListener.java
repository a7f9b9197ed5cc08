/*
 * Maps the activity's three tab views to pager pages 0, 1 and 2.
 */
package cn.sylatec.android.aspirin.ui.activity.baike;

import android.view.View;

/**
 * A tap on a tab shows its page.
 */
class TabClickListener implements View.OnClickListener {

    private final BaikeTabActivity activity;

    TabClickListener(BaikeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference, so only tab1 to tab3 match; any other view does
        // nothing.
        if (v == activity.tab1) {
            activity.viewPager.setCurrentItem(0);
        } else if (v == activity.tab2) {
            activity.viewPager.setCurrentItem(1);
        } else if (v == activity.tab3) {
            activity.viewPager.setCurrentItem(2);
        }
    }
}
