package cn.sylatec.android.aspirin.ui.activity.personinfo;

import com.afollestad.materialdialogs.MaterialDialog;

/** Confirming the sign-out clears the local data and closes the screen. */
class LogoutCallback extends MaterialDialog.ButtonCallback {

    private final PersonInfoActivity activity;

    LogoutCallback(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        activity.clearLocalData();
        activity.finish();
    }
}
