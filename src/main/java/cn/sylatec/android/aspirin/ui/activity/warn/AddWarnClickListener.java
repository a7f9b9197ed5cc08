/*
 * Single click handler for the reminder form, switching on the view id. Popups, dialogs and the
 * date picker are opened on the activity's shared objects, and the confirm ids either reopen the
 * form or run save. save validates the text fields, fills the activity's warn, writes it to the
 * reminder database and schedules its alarm before closing.
 */
package cn.sylatec.android.aspirin.ui.activity.warn;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.dao.medicationremind.MedicationRemindDBManager;
import cn.sylatec.android.aspirin.common.utils.WarnUtil;
import cn.sylatec.android.aspirin.util.RemindAlarmHelper;

/**
 * The reminder form's clicks: the pickers and popups open, confirm saves. A saved reminder without
 * picked times keeps the rows' default times; a new one gets the next alarm id, a stored one
 * (an alarm id already) is updated. In view mode the title button opens the form for editing.
 */
class AddWarnClickListener implements View.OnClickListener {

    /**
     * Used in order as fallback dose times: two doses a day give 08:00 and 12:30, and a count
     * above five still gets only these five.
     */
    private static final String[] DEFAULT_TIMES = { "08:00", "12:30", "18:00", "19:00", "20:00" };

    private final AddWarnActivity activity;

    AddWarnClickListener(AddWarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.person_button:
                activity.showPersonPopup();
                break;
            case R.id.drug_button:
                // The trimmed drug text is stored as the activity's keyword before the popup
                // opens.
                activity.keyword = activity.drugEdit.getText().toString().trim();
                activity.showDrugPopup();
                break;
            case R.id.repeat_setting_button:
                activity.repeatDialog.show();
                break;
            case R.id.times_setting_button:
                activity.timesDialog.show();
                break;
            case R.id.startdate_text:
                activity.datePicker.show();
                break;
            case R.id.drugfavitem_container:
                activity.drugPopup.dismiss();
                break;
            // All three ids act as confirm, so the title text button, the title image and the
            // bottom button behave the same.
            case R.id.rightTextButton_oldb:
            case R.id.commont_titlebar_img:
            case R.id.confirm_button:
                if (activity.editMode) {
                    Intent intent = new Intent(activity, AddWarnActivity.class).putExtra("warn", activity.warn);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    save();
                }
                break;
        }
    }

    private void save() {
        String person = activity.personEdit.getText().toString().trim();
        String drug = activity.drugEdit.getText().toString().trim();
        if (TextUtils.isEmpty(person)) {
            activity.showToast("请输入服药者");
            return;
        }
        if (TextUtils.isEmpty(drug)) {
            activity.showToast("请输入药物");
            return;
        }
        // saveRequested is set before any write and is not cleared here, so a second tap while the
        // form is closing cannot store or schedule the reminder twice.
        if (activity.saveRequested) {
            return;
        }
        activity.saveRequested = true;
        activity.warn.person = person;
        activity.warn.drugName = drug;
        activity.warn.isWarn = activity.warnCheckBox.isChecked() ? 1 : 0;
        // Only when no times were picked; times holds the daily count as text, so "3" adds 08:00,
        // 12:30 and 18:00.
        if (activity.warn.timeList.isEmpty()) {
            int times = Integer.parseInt(activity.warn.times);
            for (int i = 0; i < times && i < DEFAULT_TIMES.length; i++) {
                activity.warn.timeList.add(DEFAULT_TIMES[i]);
            }
        }
        MedicationRemindDBManager store = MedicationRemindDBManager.getInstance(activity);
        // A positive requestCode marks a stored reminder. A new one takes the next alarm id before
        // it is added, so the alarm scheduled below uses that id.
        if (activity.warn.requestCode > 0) {
            store.updateRemind(activity.warn);
        } else {
            activity.warn.requestCode = RemindAlarmHelper.nextAlarmId(activity);
            store.addRemind(activity.warn);
        }
        WarnUtil.setReminder(activity, activity.warn);
        activity.finish();
    }
}
