package cn.sylatec.android.aspirin.ui.fragment;

import android.os.Bundle;

/**
 * The host of NavigationDrawerFragment: opens the page of a drawer item (its place in the drawer,
 * see NavigationClickListener), with optional extras; select marks it as the current page.
 */
public interface NavigationCallback {

    void navigateTo(int position, Bundle extras, boolean select);
}
