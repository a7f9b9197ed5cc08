package cn.sylatec.android.aspirin.ui.activity.warn;

import cn.sylatec.android.aspirin.api.model.DrugBox;
import cn.sylatec.android.aspirin.ui.adapter.PersonListAdapter;

/** A member picked in the person popup becomes the reminder's person (name and sex). */
class PersonSelectListener implements PersonListAdapter.OnItemSelectListener {

    private final AddWarnActivity activity;

    PersonSelectListener(AddWarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelect(DrugBox person) {
        activity.personEdit.setText(person.name);
        activity.warn.person = person.name;
        activity.warn.sex = person.sex;
        activity.personPopup.dismiss();
    }
}
