package cn.sylatec.android.aspirin.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.sylatec.android.aspirin.ui.fragment.FeedListFragment;
import cn.sylatec.aspirin.bean.feed.HomeSectionBean;

import java.util.List;

/**
 * Horizontally swipe adapter that hosts the context corresponding to Section
 */
public class SectionPagerAdapter extends FragmentStatePagerAdapter {

    private List<HomeSectionBean> sections;

    public SectionPagerAdapter(FragmentManager fragmentManager, List<HomeSectionBean> sections) {
        super(fragmentManager);
        this.sections = sections;
    }

    public void setSections(List<HomeSectionBean> sections) {
        this.sections = sections;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Each page is a new FeedListFragment keyed by the id of the section at that position.
        return FeedListFragment.newInstance(sections.get(position).id);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages. getItem(int) and getPageTitle(int) do not check for null and rely on
        // positions staying below this count.
        return sections == null ? 0:sections.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return sections.get(position).name;
    }

    @Override
    public int getItemPosition(Object object) {
        // no page keeps its position, so all pages are rebuilt on data change
        return POSITION_NONE;
    }
}
