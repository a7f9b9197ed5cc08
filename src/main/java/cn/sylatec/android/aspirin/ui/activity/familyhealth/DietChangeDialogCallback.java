/*
 * Dialog callback whose positive button continues the member save through saveWithSync; the other
 * buttons keep ButtonCallback's base behaviour.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import com.afollestad.materialdialogs.MaterialDialog;

/** Confirming the diet-advice warning goes on with the save. */
class DietChangeDialogCallback extends MaterialDialog.ButtonCallback {

    private final UpdateMemberActivity activity;

    DietChangeDialogCallback(UpdateMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        activity.saveWithSync();
    }
}
