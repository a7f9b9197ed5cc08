/*
 * Handles all four buttons of the times-a-day dialog by view id, working on the activity's warn,
 * the rows container and the count label. The count is kept as text in warn.times and parsed on
 * every click; + and - change it within 1 to 5 and have syncTimeViews rebuild the rows. OK copies
 * each row's time into timeList and updates the summary, and cancel restores the rows from
 * customTimes.
 */
package cn.sylatec.android.aspirin.ui.activity.warn;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;

/**
 * The times-a-day dialog: + and - change the count (1 to 5) and its rows; OK keeps the rows'
 * times as the reminder's times; cancel puts back the stored times.
 */
class TimesListener implements View.OnClickListener {

    private final AddWarnActivity activity;
    private final TextView everydayText;
    private final LinearLayout container;

    TimesListener(AddWarnActivity activity, TextView everydayText, LinearLayout container) {
        this.activity = activity;
        this.everydayText = everydayText;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        int times = Integer.parseInt(activity.warn.times);
        switch (v.getId()) {
            case R.id.addTime:
                // At five, + leaves the count and rows unchanged, just as - does at one.
                if (times < 5) {
                    activity.warn.times = String.valueOf(times + 1);
                    everydayText.setText(activity.warn.times + "次");
                    activity.syncTimeViews(container);
                }
                break;
            case R.id.removeTime:
                if (times > 1) {
                    activity.warn.times = String.valueOf(times - 1);
                    everydayText.setText(activity.warn.times + "次");
                    activity.syncTimeViews(container);
                }
                break;
            case R.id.btnTimesOK:
                // The list is rebuilt from the rows, so it holds exactly one entry per row shown,
                // in row order.
                activity.warn.timeList.clear();
                for (int i = 0; i < container.getChildCount(); i++) {
                    TextView time = (TextView) container.getChildAt(i).findViewById(R.id.picktime);
                    activity.warn.timeList.add(time.getText().toString());
                }
                activity.timesButton.setText(everydayText.getText());
                activity.summaryText.setText(activity.repeatButton.getText().toString() + everydayText.getText().toString());
                activity.customTimes.clear();
                activity.timesDialog.dismiss();
                break;
            case R.id.btnTimesCancel:
                activity.resetTimes(activity.customTimes, everydayText, container);
                activity.timesDialog.dismiss();
                break;
        }
    }
}
