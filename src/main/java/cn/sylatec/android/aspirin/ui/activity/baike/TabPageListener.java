/*
 * Restyles the three tabs when a page is selected. The tab whose index equals the page is marked
 * selected and gets the tab_left_on background, and the others lose both.
 */
package cn.sylatec.android.aspirin.ui.activity.baike;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;

/**
 * Marks the tab of the shown page selected, with the highlight background, and clears the others.
 */
class TabPageListener implements ViewPager.OnPageChangeListener {

    private final BaikeTabActivity activity;

    TabPageListener(BaikeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onPageSelected(int position) {
        // Tab order must match page order: index 0 is tab1, so page 2 highlights tab3, and a page
        // above 2 would leave every tab cleared.
        TextView[] tabs = {activity.tab1, activity.tab2, activity.tab3};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
            if (i == position) {
                tabs[i].setBackgroundResource(R.drawable.tab_left_on);
            } else {
                tabs[i].setBackgroundDrawable(null);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
