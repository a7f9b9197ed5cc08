/*
 * Click handler that ends the given activity, so any view it is set on acts as a back button for
 * that screen.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.app.Activity;
import android.view.View;

/**
 * The toolbar's back arrow: closes the screen.
 */
class NavigationClickListener implements View.OnClickListener {

    private final Activity activity;

    NavigationClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
