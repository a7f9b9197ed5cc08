package cn.sylatec.android.aspirin.ui.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps NewMainActivity's drawer in step with its pages: the page at position p marks drawer item
 * p + 1 (home, articles, family health).
 */
class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final NewMainActivity activity;

    MainPageChangeListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (activity.navigationFragment != null) {
            activity.navigationFragment.selectItem(position + 1);
        }
    }
}
