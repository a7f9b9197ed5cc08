package cn.sylatec.android.aspirin.ui.activity;

/**
 * NewMainActivity's options menu, rebuilt once the pager's current message is done.
 */
class InvalidateMenuRunnable implements Runnable {

    private final NewMainActivity activity;

    InvalidateMenuRunnable(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.invalidateOptionsMenu();
    }
}
