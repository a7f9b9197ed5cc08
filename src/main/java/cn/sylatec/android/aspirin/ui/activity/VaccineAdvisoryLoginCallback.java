package cn.sylatec.android.aspirin.ui.activity;

import android.content.Intent;

import cn.sylatec.sso.doctor.activity.SSODoctorActivity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * "Sign in first" dialog of NewMainActivity before the vaccine advisory: confirming opens the sign-in for
 * request code 4, whose success onActivityResult turns into the vaccine advisory screen.
 */
class VaccineAdvisoryLoginCallback extends MaterialDialog.ButtonCallback {

    private final NewMainActivity activity;

    VaccineAdvisoryLoginCallback(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        activity.launchActivityForResult(new Intent(activity, SSODoctorActivity.class), 4);
    }
}
