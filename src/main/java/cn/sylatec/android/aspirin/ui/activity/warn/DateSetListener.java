package cn.sylatec.android.aspirin.ui.activity.warn;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/** The picked start date is shown as M月D日 and kept as year年M月D日. */
class DateSetListener implements DatePickerDialog.OnDateSetListener {

    private final AddWarnActivity activity;

    DateSetListener(AddWarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        activity.dateText.setText((month + 1) + "月" + dayOfMonth + "日");
        activity.warn.startTime = year + "年" + (month + 1) + "月" + dayOfMonth + "日";
    }
}
