package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import cn.sylatec.android.aspirin.entity.familyhealth.DrugBox;
import cn.sylatec.android.aspirin.ui.activity.familyhealth.sync.SyncCallback;

/** The answer to a member sync: a failure is told to the user. */
class MemberSyncHandler implements SyncCallback {

    private final UpdateMemberActivity activity;

    MemberSyncHandler(UpdateMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DrugBox drugBox) {
    }

    @Override
    public void onFailure(String message) {
        activity.showToast(message);
    }
}
