/*
 * Supplies one fragment per channel to a ViewPager and titles each tab with the channel name. The
 * first page is always the index list, and later pages are channel lists built from their position
 * and channel id. update swaps the list, and because getItemPosition reports every page as gone,
 * the pager then rebuilds all fragments.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import cn.sylatec.android.aspirin.bean.ChannelBean;
import cn.sylatec.android.aspirin.ui.fragment.ArticleChannelListFragment;
import cn.sylatec.android.aspirin.ui.fragment.ArticleIndexListFragment;
import cn.sylatec.android.aspirin.ui.fragment.BaseArticleFragment;

import java.util.List;

/**
 * 频道ViewPager适配器.
 */
public class ArticleChannelViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<ChannelBean> mChannelList;

    /**
     * 初始化.
     *
     * @param fm          FragmentManager
     * @param channelList 频道列表
     */
    public ArticleChannelViewPagerAdapter(FragmentManager fm, List<ChannelBean> channelList) {
        super(fm);
        this.mChannelList = channelList;
    }

    /**
     * 刷新数据.
     *
     * @param channelList 频道数据
     */
    public void update(List<ChannelBean> channelList) {
        mChannelList = channelList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so fragments
        // match the new channel list even when positions shift.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mChannelList.get(position).getName();
    }

    @Override
    public int getCount() {
        return mChannelList.size();
    }

    @Override
    public Fragment getItem(int position) {
        ChannelBean channelBean = mChannelList.get(position);
        BaseArticleFragment fragment;
        // The switch goes by position, not by channel, so whichever channel is first gets the
        // index fragment and its id is not used.
        switch (position) {
            case 0:
                fragment = ArticleIndexListFragment.newInstance();
                break;
            default:
                fragment = ArticleChannelListFragment
                        .newInstance(position, channelBean.getId());
                break;
        }
        return fragment;
    }
}
