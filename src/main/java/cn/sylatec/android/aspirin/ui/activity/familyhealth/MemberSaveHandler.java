package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import cn.sylatec.android.aspirin.entity.familyhealth.DrugBox;
import cn.sylatec.android.aspirin.ui.activity.familyhealth.sync.SyncCallback;

/**
 * The server's answer to a saved member: either way the member is kept locally; a refused save
 * keeps its unsynced source and is told to the user.
 */
class MemberSaveHandler implements SyncCallback {

    private final UpdateMemberActivity activity;

    MemberSaveHandler(UpdateMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DrugBox drugBox) {
        activity.saveLocally();
    }

    @Override
    public void onFailure(String message) {
        activity.showToast(message);
        activity.saveLocally();
    }
}
