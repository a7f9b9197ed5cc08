package cn.sylatec.android.aspirin.ui.fragment;

/**
 * What NewNavigationFragment asks of its host: show the page of an item, and refresh after a
 * change of the signed-in user.
 */
public interface NewNavigationCallback {

    void switchTo(int position);

    void onRefreshRequested();
}
