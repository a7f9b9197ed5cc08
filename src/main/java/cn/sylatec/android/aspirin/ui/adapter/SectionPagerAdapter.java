package cn.sylatec.android.aspirin.ui.adapter;

import android.support.v4.app.j;
import android.support.v4.app.o;
import android.support.v4.app.u;

import cn.sylatec.android.aspirin.ui.fragment.FeedListFragment;
import cn.sylatec.aspirin.bean.feed.HomeSectionBean;

import java.util.List;

/**
 * Horizontally swipe adapter that hosts the context corresponding to Section
 */
public class SectionPagerAdapter extends u {

    private List<HomeSectionBean> sections;

    public SectionPagerAdapter(o fragmentManager, List<HomeSectionBean> sections) {
        super(fragmentManager);
        this.sections = sections;
    }

    public void setSections(List<HomeSectionBean> sections) {
        this.sections = sections;
        c();
    }

    @Override
    public j a(int position) {
        // Each page is a new FeedListFragment keyed by the id of the section at that position.
        return FeedListFragment.newInstance(sections.get(position).id);
    }

    @Override
    public int b() {
        // A null list counts as zero pages. a(int) and c(int) do not check for null and rely on
        // positions staying below this count.
        return sections == null ? 0:sections.size();
    }

    @Override
    public CharSequence c(int position) {
        return sections.get(position).name;
    }

    @Override
    public int a(Object object) {
        // no page keeps its position, so all pages are rebuilt on data change
        return -2;
    }
}
