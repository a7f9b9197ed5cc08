package cn.sylatec.android.aspirin.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the v2-v3 main screen (NewMainActivity): the given fragments in order, each titled
 * with the label at its place.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> labels;

    public MainPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> labels) {
        super(fm);
        this.fragments = fragments;
        this.labels = labels;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return labels != null && position < labels.size() ? labels.get(position) : null;
    }
}
