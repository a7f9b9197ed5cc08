/*
 * Turns a list of disease actions into pager tabs. Each action's type picks its fragment, and each
 * action's title becomes the tab title. The seven description types all show a
 * DiseaseDetailFragment built from the action's own detail text and list. Hospital, drug and
 * doctor types open search result fragments that get the adapter's query string through a shared
 * argument bundle.
 */
package cn.sylatec.aspirin.disease.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.sylatec.aspirin.aspirinsearch.ui.result.DoctorResultFragment;
import cn.sylatec.aspirin.aspirinsearch.ui.result.DrugResultFragment;
import cn.sylatec.aspirin.aspirinsearch.ui.result.HospitalResultFragment;
import cn.sylatec.aspirin.bean.disease.DetailDesc;
import cn.sylatec.aspirin.bean.disease.DiseaseActionBean;
import cn.sylatec.aspirin.disease.ui.fragment.DiseaseDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class DiseaseTabPagerAdapter extends FragmentPagerAdapter {

    private String query;
    private List<DiseaseActionBean> actions;

    /**
     * The actions list is kept as given, not copied, so changing it afterwards changes the tabs.
     */
    public DiseaseTabPagerAdapter(FragmentManager fm, String query, List<DiseaseActionBean> actions) {
        super(fm);
        this.query = query;
        this.actions = actions;
    }

    @Override
    public Fragment getItem(int position) {
        // getCount returns 0 for a null list, so the pager never calls this with a null list.
        DiseaseActionBean action = actions.get(position);
        Fragment detailFragment = null;
        // Any action type not handled below leaves detailFragment as null.
        switch (action.getAction()) {
            case _DESCRIBE:
            case _SYMPTOM:
            case _PATHOGENY:
            case _DIAGNOSE:
            case _THERAPY:
            case _DAILY:
            case _PREVENT:
                detailFragment = newDescribeFragment(action.detail, action.detail_list);
                break;
            case _HOSPITAL:
                detailFragment = newHospitalFragment(query);
                break;
            case _DRUG:
                detailFragment = newDrugFragment(query);
                break;
            case _DOCTOR:
                detailFragment = newDoctorFragment(query);
                break;
        }
        return detailFragment;
    }

    private Fragment newDescribeFragment(String detail, ArrayList<DetailDesc> detailList) {
        return DiseaseDetailFragment.newInstance(detail, detailList);
    }

    private Fragment newDoctorFragment(String query) {
        Fragment fragment = new DoctorResultFragment();
        fragment.setArguments(createQueryArgs(query));
        return fragment;
    }

    private Fragment newDrugFragment(String query) {
        Fragment fragment = new DrugResultFragment();
        fragment.setArguments(createQueryArgs(query));
        return fragment;
    }

    private Fragment newHospitalFragment(String query) {
        Fragment fragment = new HospitalResultFragment();
        fragment.setArguments(createQueryArgs(query));
        return fragment;
    }

    /**
     * All three search fragments get the same keys: the query under "query" and the fixed int 7
     * under "from_source".
     */
    private Bundle createQueryArgs(String query) {
        Bundle args = new Bundle();
        args.putString("query", query);
        args.putInt("from_source", 7);
        return args;
    }

    @Override
    public int getCount() {
        return actions == null ? 0 : actions.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title comes straight from the action at the same position that getItem uses.
        return actions.get(position).title;
    }
}
