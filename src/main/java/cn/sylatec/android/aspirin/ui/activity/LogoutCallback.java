package cn.sylatec.android.aspirin.ui.activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * NewMainActivity's "sign out?" dialog: confirming ends the SSO session and turns the drawer's
 * header back to the signed-out state.
 */
class LogoutCallback extends MaterialDialog.ButtonCallback {

    private final NewMainActivity activity;

    LogoutCallback(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        activity.logout();
        if (activity.navigationFragment != null) {
            activity.navigationFragment.updateUserInfo();
        }
    }
}
