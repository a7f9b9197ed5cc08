/*
 * Radio-group listener on the member form that shows or hides the subtype row from the gender
 * choice.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import android.view.View;
import android.widget.RadioGroup;

import cn.sylatec.android.aspirin.R;

/** The subtype row (pregnancy) is shown for female members only. */
class MemberCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    private final UpdateMemberActivity activity;

    MemberCheckedChangeListener(UpdateMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Events from any other group are ignored. In the gender group, every choice but female
        // hides the row with GONE, which also frees its space.
        if (group.getId() == R.id.update_member_gender_group) {
            activity.subtypeLayout.setVisibility(checkedId == R.id.update_member_gender_female ? View.VISIBLE : View.GONE);
        }
    }
}
