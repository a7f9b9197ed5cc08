/*
 * Maps a tapped row to the activity's item at that position and starts HealthFoodDetailActivity
 * with that food's id and company.
 */
package cn.sylatec.android.aspirin.ui.activity.healthfood;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.sylatec.android.aspirin.api.model.HealthFood;

/**
 * A health food of the list opens its detail ("id", "company").
 */
class HealthFoodItemClickListener implements AdapterView.OnItemClickListener {

    private final HealthFoodListActivity activity;

    HealthFoodItemClickListener(HealthFoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past items.size() are ignored, so get() never goes out of range.
        if (position >= activity.items.size()) {
            return;
        }
        HealthFood food = (HealthFood) activity.items.get(position);
        Intent intent = new Intent(activity, HealthFoodDetailActivity.class);
        intent.putExtra("id", food.id);
        intent.putExtra("company", food.company);
        activity.startActivity(intent);
    }
}
