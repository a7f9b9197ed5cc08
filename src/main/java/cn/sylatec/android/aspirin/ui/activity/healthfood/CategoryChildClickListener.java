/*
 * Turns a tap on a child row into a list screen launch. The category comes from the tapped group
 * and the function name from the tapped child of the activity's category adapter.
 */
package cn.sylatec.android.aspirin.ui.activity.healthfood;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import cn.sylatec.android.aspirin.api.model.HealthFood;

/**
 * A health function of a category lists its health foods: HealthFoodListActivity with the
 * category ("syzId", "name") and the function ("functionName").
 */
class CategoryChildClickListener implements ExpandableListView.OnChildClickListener {

    private final HealthFoodCategoryActivity activity;

    CategoryChildClickListener(HealthFoodCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // getGroup is cast to HealthFood and getChild to String, so the adapter must hold those
        // types.
        HealthFood category = (HealthFood) activity.categoryAdapter.getGroup(groupPosition);
        Intent intent = new Intent(activity, HealthFoodListActivity.class);
        intent.putExtra("syzId", category.id);
        intent.putExtra("name", category.name);
        intent.putExtra("functionName", (String) activity.categoryAdapter.getChild(groupPosition, childPosition));
        activity.startActivity(intent);
        // Returning true marks the click as handled, so the list does no default handling of its
        // own.
        return true;
    }
}
