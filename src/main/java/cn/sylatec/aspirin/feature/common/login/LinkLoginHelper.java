/*
 * Shows a ForceLoginDialog through the activity's support fragment manager under tag "LinkLogin",
 * passing false as the dialog's second argument and the caller's listener unchanged.
 */
package cn.sylatec.aspirin.feature.common.login;

import android.support.v7.app.AppCompatActivity;

import cn.sylatec.aspirin.feature.ui.dialog.ForceLoginDialog;

class LinkLoginHelper {

    private AppCompatActivity activity;

    LinkLoginHelper(AppCompatActivity activity) {
        this.activity = activity;
    }


    void showFragment(String reason, final ForceLoginDialog.ForceLoginListener listener) {
        ForceLoginDialog f = ForceLoginDialog.newInstance(reason, false);
        f.setListener(listener);
        f.show(activity.getSupportFragmentManager(), "LinkLogin");
    }

}
