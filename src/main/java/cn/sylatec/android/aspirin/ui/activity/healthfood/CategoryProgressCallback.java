/*
 * Receives the category load's result. On success it stores the result in the activity, builds a
 * new adapter and sets it on the expandable list.
 */
package cn.sylatec.android.aspirin.ui.activity.healthfood;

import cn.sylatec.android.aspirin.ui.adapter.HealthFoodCategoryAdapter;
import cn.sylatec.sso.callback.ProgressCallback;
import cn.sylatec.sso.util.AppUtil;

import java.util.List;

/**
 * The loaded health-food categories fill the expandable list; a failure shows a toast.
 */
class CategoryProgressCallback extends ProgressCallback {

    private final HealthFoodCategoryActivity activity;

    CategoryProgressCallback(HealthFoodCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter(boolean isSuccess, Object result, String info) {
        // On failure the info text is shown, and any earlier list stays in place.
        if (!isSuccess) {
            AppUtil.showToast(activity, info);
            return;
        }
        // The result is taken as a raw List of categories, and the same list backs the new
        // adapter.
        activity.categories = (List) result;
        activity.categoryAdapter = new HealthFoodCategoryAdapter(activity, activity.categories);
        activity.expandableListView.setAdapter(activity.categoryAdapter);
    }
}
