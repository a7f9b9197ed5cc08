/*
 * Supplies four tabs of the doctor card list, each a DoctorCardListFragment filtered by a status
 * string, with the titles array setting both the tab count and the labels.
 */
package cn.sylatec.aspirin.askdoctor.doctorcard.list;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 医生卡列表的 Pager Adapter
 */
public class DoctorCardPagerAdapter extends FragmentPagerAdapter {

    /**
     * Index i here must line up with case i in getItem, since getCount and getPageTitle both read
     * this array.
     */
    private String[] tabTitles = {"全部", "待付款", "服务中", "已过期"};

    public DoctorCardPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override public Fragment getItem(int position) {
        DoctorCardListFragment fragment = null;
        switch (position) {
            case 0:
                // 全部的状态
                fragment = DoctorCardListFragment.newInstance("0,1,2,3");
                break;
            case 1:
                // 待付款
                fragment = DoctorCardListFragment.newInstance("0");
                break;
            case 2:
                // 服务中
                fragment = DoctorCardListFragment.newInstance("1");
                break;
            case 3:
                // 已过期
                fragment = DoctorCardListFragment.newInstance("3");
                break;
            default:
        }
        return fragment;
    }

    @Override public int getCount() {
        return tabTitles.length;
    }

    @Override public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
