package cn.sylatec.android.aspirin.ui.activity;

import android.content.Intent;

import cn.sylatec.sso.doctor.activity.SSODoctorActivity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * "Sign in first" dialog of NewMainActivity before the drug advisory: confirming opens the sign-in for
 * request code 5, whose success onActivityResult turns into the drug advisory screen.
 */
class DrugAdvisoryLoginCallback extends MaterialDialog.ButtonCallback {

    private final NewMainActivity activity;

    DrugAdvisoryLoginCallback(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        activity.launchActivityForResult(new Intent(activity, SSODoctorActivity.class), 5);
    }
}
