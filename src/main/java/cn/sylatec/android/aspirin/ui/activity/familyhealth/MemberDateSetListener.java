/*
 * Date-picker callback that writes the picked day into the form's calendar, then shows it
 * formatted together with the age computed from it.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import com.fourmob.datetimepicker.date.DatePickerDialog;

import cn.sylatec.android.aspirin.util.DateUtils;

/** A picked birthday is shown as yyyy-MM-dd with the age it gives; a future date is refused. */
class MemberDateSetListener implements DatePickerDialog.OnDateSetListener {

    private final UpdateMemberActivity activity;

    MemberDateSetListener(UpdateMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
        // month is zero-based, as Calendar.set expects. The calendar is updated before the check
        // and is not reset when the date is refused.
        activity.calendar.set(year, month, day);
        if (activity.calendar.getTimeInMillis() > System.currentTimeMillis()) {
            activity.showToast("生日不能晚于今天");
            return;
        }
        String birthday = activity.dateFormatter.format(activity.calendar.getTime());
        activity.birthdayText.setText(birthday);
        // The age is computed from the formatted string, so dateFormatter must produce yyyy-MM-dd
        // for DateUtils to parse it.
        activity.ageEdit.setText(String.valueOf(DateUtils.getAge(birthday, "yyyy-MM-dd")));
    }
}
