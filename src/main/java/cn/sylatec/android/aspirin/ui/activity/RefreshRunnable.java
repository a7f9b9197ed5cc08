package cn.sylatec.android.aspirin.ui.activity;

/**
 * NewMainActivity's refresh after the signed-in user changed: the drawer's header is read again.
 */
class RefreshRunnable implements Runnable {

    private final NewMainActivity activity;

    RefreshRunnable(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.navigationFragment != null && activity.navigationFragment.isAdded()) {
            activity.navigationFragment.updateUserInfo();
        }
    }
}
