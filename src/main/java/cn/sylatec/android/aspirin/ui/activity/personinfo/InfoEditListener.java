package cn.sylatec.android.aspirin.ui.activity.personinfo;

import android.text.TextUtils;

import cn.sylatec.android.aspirin.ui.fragment.EditDialogListener;

/** Sends the edited nickname or sex; the value is kept to be shown once saved. */
class InfoEditListener implements EditDialogListener {

    private final PersonInfoActivity activity;

    InfoEditListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEdited(String key, String value) {
        activity.editValue = value;
        if ("sex".equals(key)) {
            activity.infoPresenter.editSex(Integer.parseInt(value));
        } else if (TextUtils.isEmpty(value)) {
            activity.onNickError("昵称不能为空");
        } else {
            activity.infoPresenter.editNickName(value);
        }
    }
}
