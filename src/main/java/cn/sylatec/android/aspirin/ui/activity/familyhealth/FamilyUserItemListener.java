/*
 * Member-list callback that opens UpdateMemberActivity for the tapped DrugBox, passed as the
 * drugBox extra.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import android.content.Intent;

import cn.sylatec.android.aspirin.entity.familyhealth.DrugBox;
import cn.sylatec.android.aspirin.ui.adapter.FamilyUserAdapter;

/** A tapped member opens its form; the member "我" cannot be deleted. */
class FamilyUserItemListener implements FamilyUserAdapter.OnMemberClickListener {

    private final FamilyUserListActivity activity;

    FamilyUserItemListener(FamilyUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMemberClick(DrugBox drugBox) {
        Intent intent = new Intent(activity, UpdateMemberActivity.class);
        intent.putExtra("drugBox", drugBox);
        // Deletion is allowed for every name but 我. A null name also allows it, because equals is
        // called on the literal.
        intent.putExtra("isAllowDelete", !"我".equals(drugBox.name));
        activity.startActivity(intent);
    }
}
