/*
 * Turns a tap on a drug row into a DrugDetailActivity launch carrying that Drug and the list
 * screen's action bar type. It reads the owning DrugListActivity's drugs and actionBarType fields
 * directly.
 */
package cn.sylatec.android.aspirin.ui.activity.common;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.sylatec.android.aspirin.api.model.Drug;

/**
 * A drug of the drug list opens its detail, with the list's action bar type.
 */
class DrugItemClickListener implements AdapterView.OnItemClickListener {

    private final DrugListActivity activity;

    DrugItemClickListener(DrugListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap at or past the end of drugs is dropped, so get() cannot throw
        // IndexOutOfBoundsException.
        if (position >= activity.drugs.size()) {
            return;
        }
        Intent intent = new Intent(activity, DrugDetailActivity.class);
        intent.putExtra("drug", (Drug) activity.drugs.get(position));
        intent.putExtra("actionbar_type", activity.actionBarType);
        activity.startActivity(intent);
    }
}
