package cn.sylatec.android.aspirin.ui.fragment;

import android.view.View;

import cn.sylatec.android.aspirin.R;

/**
 * Clicks of NavigationDrawerFragment's items: each opens its page through the host, by its place
 * in the drawer (home 1, scan 2, reservation 3, level 4, information 5, hint 6, feedback 7,
 * settings 8, the profile 10); the three pages of the main screen are also marked selected.
 */
class NavigationClickListener implements View.OnClickListener {

    private final NavigationDrawerFragment fragment;

    NavigationClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int position = NavigationClickListener.positionOf(v.getId());
        if (position == 0 || fragment.callback == null) {
            return;
        }
        if (position <= 3) {
            fragment.homeItem.setSelected(v == fragment.homeItem);
            fragment.scanItem.setSelected(v == fragment.scanItem);
            fragment.reservationItem.setSelected(v == fragment.reservationItem);
        }
        fragment.callback.navigateTo(position, null, position <= 3);
    }

    static int positionOf(int id) {
        if (id == R.id.navigation_home) {
            return 1;
        } else if (id == R.id.navigation_scan) {
            return 2;
        } else if (id == R.id.navigation_reservation) {
            return 3;
        } else if (id == R.id.navigation_level) {
            return 4;
        } else if (id == R.id.navigation_information) {
            return 5;
        } else if (id == R.id.navigation_hint) {
            return 6;
        } else if (id == R.id.navigation_feedback) {
            return 7;
        } else if (id == R.id.navigation_settings) {
            return 8;
        } else if (id == R.id.layout_profile) {
            return 10;
        }
        return 0;
    }
}
