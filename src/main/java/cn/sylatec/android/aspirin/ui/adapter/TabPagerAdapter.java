package cn.sylatec.android.aspirin.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.sylatec.android.aspirin.ui.fragment.FeedListFragment;

/**
 * The three tabs of the baike screen: the feeds of tags 1 to 3, one a page.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return FeedListFragment.newInstance(position + 1);
    }

    @Override
    public int getCount() {
        return 3;
    }
}
