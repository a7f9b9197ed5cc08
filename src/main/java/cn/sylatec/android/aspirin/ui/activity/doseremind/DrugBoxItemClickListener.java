package cn.sylatec.android.aspirin.ui.activity.doseremind;

import android.view.View;
import android.widget.AdapterView;

/** Picking a member in the patient popup selects that drug box. */
class DrugBoxItemClickListener implements AdapterView.OnItemClickListener {

    private final AddRemindActivity activity;

    DrugBoxItemClickListener(AddRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectDrug(activity.drugBoxes.get(position));
    }
}
