/*
 * Supplies the four search result tabs, each a new fragment whose arguments carry the current
 * query and from_source value. setQuery stores a new query and, because every page reports itself
 * as changed, makes the pager rebuild the pages so each one gets the new query.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.sylatec.aspirin.aspirinsearch.ui.result.DoctorResultFragment;
import cn.sylatec.aspirin.aspirinsearch.ui.result.DrugResultFragment;
import cn.sylatec.aspirin.aspirinsearch.ui.result.HospitalResultFragment;
import cn.sylatec.aspirin.aspirinsearch.ui.result.SearchResultFragment;

public class SearchPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The length of this array sets getCount, so adding a tab needs both a title here and a case
     * in getItem.
     */
    private String[] titles = new String[]{
        "推荐", "医生", "医院", "药品"
    };

    private String query;

    private int fromSource;

    public SearchPagerAdapter(FragmentManager fm , String query , int fromSource) {
        super(fm);
        this.query = query;
        this.fromSource = fromSource;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        // The switch covers positions 0 to 3, matching the four titles; any other position returns
        // null with no arguments set.
        switch (position) {
            case 0:
                f = new SearchResultFragment();
                break;
            case 1:
                f = new DoctorResultFragment();
                break;
            case 2:
                f = new HospitalResultFragment();
                break;
            case 3:
                f = new DrugResultFragment();
                break;
        }
        if (f != null) {
            Bundle bundle = new Bundle();
            bundle.putString("query", query);
            bundle.putInt("from_source",fromSource);
            f.setArguments(bundle);
        }
        return f;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE，忽略 fragment 复用
        return -2;
    }

    /**
     * 设置新的查询
     */
    public void setQuery(String query) {
        this.query = query;
        notifyDataSetChanged();
    }
}
