/*
 * Builds a plain list of the four family-health entries straight from ENTRIES and turns a tapped
 * row into the Intent of its screen. The row order in ENTRIES and the case order in entry must
 * match, because the click handler passes only the row position to entry.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.sylatec.android.aspirin.ui.activity.doseremind.RemindListActivity;
import cn.sylatec.android.aspirin.ui.activity.familyhealth.FamilyUserListActivity;
import cn.sylatec.android.aspirin.ui.activity.familyhealth.OftenDrugActivity;
import cn.sylatec.android.aspirin.ui.activity.vaccine.VaccineListActivity;

/**
 * The family-health page of the v2-v3 main screen (NewMainActivity): the family screens, one row
 * each — the family members, their common drugs, the drug reminders and the vaccines.
 */
public class FamilyHealthFragment extends BaseFragment {

    /**
     * Row labels in display order. The index of each label is the position that entry switches on,
     * so reordering here means reordering the cases too.
     */
    private static final String[] ENTRIES = {"家人档案", "家庭常用药", "用药提醒", "疫苗接种"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, ENTRIES));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(entry(position));
            }
        });
        return list;
    }

    /**
     * Maps a row position to its screen: 0 is family members, 1 is common drugs and 2 is
     * reminders. The default covers row 3 and any other position, and builds the vaccine intent
     * through that activity's own getCallingIntent rather than a bare class intent.
     */
    private Intent entry(int position) {
        switch (position) {
            case 0:
                return new Intent(getActivity(), FamilyUserListActivity.class);
            case 1:
                return new Intent(getActivity(), OftenDrugActivity.class);
            case 2:
                return new Intent(getActivity(), RemindListActivity.class);
            default:
                return VaccineListActivity.getCallingIntent(getActivity());
        }
    }
}
