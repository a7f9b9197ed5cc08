/*
 * Turns a picked date into the profile's age and sends the formatted date to the presenter.
 */
package cn.sylatec.android.aspirin.ui.activity.personinfo;

import com.fourmob.datetimepicker.date.DatePickerDialog;

import java.util.Calendar;

/** A picked birthday is sent as yyyy-MM-dd; the age it gives is shown once saved. */
class BirthdaySetListener implements DatePickerDialog.OnDateSetListener {

    private final PersonInfoActivity activity;

    BirthdaySetListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
        activity.c.set(year, month, day);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        // Takes the difference in whole years, less one when the birthday's month and day are
        // still ahead this year: a birthday in month 6 with today in month 3 takes one year off.
        if (now.get(Calendar.MONTH) < activity.c.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == activity.c.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < activity.c.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A future date would give a negative age, so the age is clamped to 0.
        activity.age = Math.max(0, age);
        activity.infoPresenter.editAge(activity.format.format(activity.c.getTime()));
    }
}
