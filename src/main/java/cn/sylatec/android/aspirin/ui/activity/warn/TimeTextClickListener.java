package cn.sylatec.android.aspirin.ui.activity.warn;

import android.view.View;
import android.widget.TextView;

/** A dose time row opens the time picker on its time. */
class TimeTextClickListener implements View.OnClickListener {

    private final AddWarnActivity activity;
    private final TextView timeText;

    TimeTextClickListener(AddWarnActivity activity, TextView timeText) {
        this.activity = activity;
        this.timeText = timeText;
    }

    @Override
    public void onClick(View v) {
        activity.showTimePicker(timeText);
    }
}
