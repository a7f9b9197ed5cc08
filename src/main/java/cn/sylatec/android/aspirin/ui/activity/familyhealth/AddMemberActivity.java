package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import android.os.Bundle;

import cn.sylatec.android.aspirin.entity.familyhealth.DrugBox;

/**
 * Adds a family member: the member form of UpdateMemberActivity, opened on a new drug box with
 * no name and without the delete row.
 */
public class AddMemberActivity extends UpdateMemberActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!getIntent().hasExtra("drugBox")) {
            DrugBox box = DrugBox.createDefault();
            box.name = null;
            box.displayName = null;
            getIntent().putExtra("drugBox", box);
            getIntent().putExtra("isAllowDelete", false);
        }
        super.onCreate(savedInstanceState);
    }
}
