/*
 * Opens the detail screen for a tapped search result. The screen is picked by the item's runtime
 * type, and SearchResultListActivity's actionBarType is passed to both screens.
 */
package cn.sylatec.android.aspirin.ui.activity.common;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.sylatec.android.aspirin.api.model.Drug;
import cn.sylatec.android.aspirin.api.model.HealthFood;
import cn.sylatec.android.aspirin.ui.activity.healthfood.HealthFoodDetailActivity;

/**
 * A search result opens its detail: a health food its HealthFoodDetailActivity ("id",
 * "company"), a drug its DrugDetailActivity ("drug").
 */
class ResultItemClickListener implements AdapterView.OnItemClickListener {

    private final SearchResultListActivity activity;

    ResultItemClickListener(SearchResultListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position at or past the end of results is ignored, so get() cannot throw.
        if (position >= activity.results.size()) {
            return;
        }
        Object item = activity.results.get(position);
        Intent intent;
        if (item instanceof HealthFood) {
            intent = new Intent(activity, HealthFoodDetailActivity.class);
            intent.putExtra("id", ((HealthFood) item).id);
            intent.putExtra("company", ((HealthFood) item).company);
        } else {
            intent = new Intent(activity, DrugDetailActivity.class);
            intent.putExtra("drug", (Drug) item);
        }
        intent.putExtra("actionbar_type", activity.actionBarType);
        activity.startActivity(intent);
    }
}
