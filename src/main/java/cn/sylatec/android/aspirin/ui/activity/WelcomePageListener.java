package cn.sylatec.android.aspirin.ui.activity;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import cn.sylatec.android.aspirin.R;

/**
 * Moves WelcomeActivity's indicator: the dot of the selected page gets the current-page drawable
 * (the one initPager gives dot1), the others the layout's own dot image.
 */
class WelcomePageListener extends ViewPager.SimpleOnPageChangeListener {

    private final WelcomeActivity activity;
    private final Drawable normalDot;

    WelcomePageListener(WelcomeActivity activity) {
        this.activity = activity;
        // dot2 still shows the layout image here: only dot1 was changed before this listener.
        this.normalDot = activity.dot2.getDrawable();
    }

    @Override
    public void onPageSelected(int position) {
        ImageView[] dots = {activity.dot1, activity.dot2, activity.dot3, activity.dot4};
        for (int i = 0; i < dots.length; i++) {
            if (i == position) {
                dots[i].setImageResource(R.drawable.welcome_dot_current);
            } else {
                dots[i].setImageDrawable(normalDot);
            }
        }
    }
}
