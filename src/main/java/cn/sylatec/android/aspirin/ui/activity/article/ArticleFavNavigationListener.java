/*
 * Click listener holding a plain Activity, so it can close any screen it is given; a tap calls
 * finish() on that screen.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.app.Activity;
import android.view.View;

/**
 * The favourites screen's back arrow: closes the screen.
 */
class ArticleFavNavigationListener implements View.OnClickListener {

    private final Activity activity;

    ArticleFavNavigationListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
