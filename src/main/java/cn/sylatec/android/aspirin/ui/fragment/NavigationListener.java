package cn.sylatec.android.aspirin.ui.fragment;

/**
 * The host of NewNavigationFragment: a drawer item was chosen (its id, see
 * NewNavigationClickListener).
 */
public interface NavigationListener {

    void onNavigationSelected(int id);
}
