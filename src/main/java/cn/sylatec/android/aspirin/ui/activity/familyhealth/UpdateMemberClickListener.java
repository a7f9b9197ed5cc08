/*
 * Handles taps on the member edit screen's rows by their view id. The birthday row and the delete
 * row both read from and call back into the shared UpdateMemberActivity. Its dateSetListener
 * receives the chosen date, and its deleteMember runs only after the confirm dialog's positive
 * button.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import android.view.View;

import cn.sylatec.android.aspirin.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fourmob.datetimepicker.date.DatePickerDialog;

/** The birthday row opens the date picker; the delete row asks before deleting the member. */
class UpdateMemberClickListener implements View.OnClickListener {

    private final UpdateMemberActivity activity;

    UpdateMemberClickListener(UpdateMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_member_birthday_layout:
                // calendarYear is refreshed on each tap, so the year range below follows the
                // current year.
                activity.calendarYear = activity.getCurrentYear();
                // The picker opens on the date held in activity.calendar, not on today's date.
                DatePickerDialog picker = DatePickerDialog.newInstance(activity.dateSetListener,
                        activity.calendar.get(java.util.Calendar.YEAR), activity.calendar.get(java.util.Calendar.MONTH),
                        activity.calendar.get(java.util.Calendar.DAY_OF_MONTH), false);
                // Birthdays are limited to the last hundred years: with calendarYear Y the picker
                // offers Y - 100 through Y.
                picker.setYearRange(activity.calendarYear - 100, activity.calendarYear);
                picker.show(activity.getSupportFragmentManager(), "birthday");
                break;
            case R.id.update_member_delete_layout:
                // The prompt names the member from drugBox.name; the negative button just closes
                // the dialog.
                new MaterialDialog.Builder(activity).content("确定删除" + activity.drugBox.name + "吗？")
                        .positiveText(R.string.ok_label)
                        .negativeText(R.string.cancel_label)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                                activity.deleteMember();
                            }
                        })
                        .show();
                break;
        }
    }
}
