/*
 * Writes a picked time, zero-padded, into the row's text view it was built for, so 8 and 5 give
 * "08:05"; the US locale keeps the digits ASCII whatever the device language.
 */
package cn.sylatec.android.aspirin.ui.activity.warn;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Locale;

/** The picked time is written into its row as HH:mm. */
class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    private final AddWarnActivity activity;
    private final TextView timeText;

    TimeSetListener(AddWarnActivity activity, TextView timeText) {
        this.activity = activity;
        this.timeText = timeText;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        timeText.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
    }
}
