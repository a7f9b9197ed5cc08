package cn.sylatec.android.aspirin.ui.fragment;

import android.view.View;

/**
 * Clicks of NewNavigationFragment's items: the item is marked and its id (its place in the drawer,
 * as NavigationClickListener counts) goes to the host's NavigationListener.
 */
class NewNavigationClickListener implements View.OnClickListener {

    private final NewNavigationFragment fragment;

    NewNavigationClickListener(NewNavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = NavigationClickListener.positionOf(v.getId());
        if (id == 0) {
            return;
        }
        if (id <= 3) {
            fragment.selectItem(id);
        }
        if (fragment.getActivity() instanceof NavigationListener) {
            ((NavigationListener) fragment.getActivity()).onNavigationSelected(id);
        }
    }
}
