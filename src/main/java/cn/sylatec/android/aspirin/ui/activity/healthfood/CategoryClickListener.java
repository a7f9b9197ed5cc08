package cn.sylatec.android.aspirin.ui.activity.healthfood;

import android.view.View;

/**
 * The title bar's back button closes the category screen.
 */
class CategoryClickListener implements View.OnClickListener {

    private final HealthFoodCategoryActivity activity;

    CategoryClickListener(HealthFoodCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
