/*
 * Reacts to a category expanding by calling collapseGroup on every other group of
 * HealthFoodCategoryActivity's expandable list.
 */
package cn.sylatec.android.aspirin.ui.activity.healthfood;

import android.widget.ExpandableListView;

/**
 * Keeps one category open at a time: opening a group closes the others.
 */
class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    private final HealthFoodCategoryActivity activity;

    GroupExpandListener(HealthFoodCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Before the categories load the adapter is null, so the count is 0 and nothing is
        // collapsed.
        int count = activity.categoryAdapter == null ? 0 : activity.categoryAdapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            if (i != groupPosition) {
                // collapseGroup is called on closed groups too; no check is made for whether a
                // group is open.
                activity.expandableListView.collapseGroup(i);
            }
        }
    }
}
