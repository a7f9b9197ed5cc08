/*
 * Feeds a tabbed pager: the page count and tab titles come from the channel list, and each page is
 * the fragment at the same index in the fragment list. The setters must run before the pager asks
 * for pages. Both lists must have the same order and length, because getItem indexes the fragments
 * with positions bounded only by the channel count. Off-screen pages are handled by
 * FragmentStatePagerAdapter, which destroys their fragments and keeps only their saved state.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.ChannelBean;
import cn.sylatec.android.aspirin.bean.v6.DoctorListBean;

import java.util.List;

public class DoctorDetailViewPagerAdapter extends FragmentStatePagerAdapter {

    Context mContext;
    private List<ChannelBean> mChannelList;

    private List<? extends Fragment> fragments;
    DoctorListBean.DataBean.ItemsBean mDoctorItem;

    public DoctorDetailViewPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    public void setDoctorItem(DoctorListBean.DataBean.ItemsBean doctorItem){
        mDoctorItem = doctorItem;
    }

    public void setFragments(List<? extends Fragment> fragments) {
        this.fragments = fragments;
    }

    public void setChannelList(List<ChannelBean> mChannelList) {
        this.mChannelList = mChannelList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // These titles also serve as the labels that getTabView builds for each tab.
        return mChannelList.get(position).getName();
    }

    public View getTabView(int position) {
        // The view is inflated without a parent, so it has no container layout params until the
        // caller attaches it, for example as a tab's custom view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_tab_white, null);
        TextView tv = (TextView) view.findViewById(R.id.title);
        tv.setText(getPageTitle(position));
        return view;
    }

    @Override
    public int getCount() {
        return mChannelList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
