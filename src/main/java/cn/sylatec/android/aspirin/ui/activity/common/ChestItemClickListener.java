package cn.sylatec.android.aspirin.ui.activity.common;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * A drug of the chest opens its detail, which finds it in the chest and shows it from there.
 */
class ChestItemClickListener implements AdapterView.OnItemClickListener {

    private final HomeChestActivity activity;

    ChestItemClickListener(HomeChestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object drug = activity.drugs.get(position);
        if (drug == null) {
            return;
        }
        Intent intent = new Intent(activity, DrugDetailActivity.class);
        intent.putExtra("drug", (Serializable) drug);
        intent.putExtra("actionbar_type", activity.getIntent().getIntExtra("actionbar_type", 0));
        activity.startActivity(intent);
    }
}
