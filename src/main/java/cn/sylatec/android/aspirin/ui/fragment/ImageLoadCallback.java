package cn.sylatec.android.aspirin.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The dose times picker of the reminder screen: lists how many doses a day (1 to 5) with the
 * current times as its title. The activity then asks for the first time, and setTime spreads the
 * doses evenly over the day from that time.
 */
public class ImageLoadCallback extends DialogFragment {

    static final int MAX_TIMES_PER_DAY = 5;

    private NewsErrorListener listener;
    private String[] times = new String[] { "08:00" };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NewsErrorListener) {
            listener = (NewsErrorListener) context;
        }
    }

    public void setTimes(String[] times) {
        if (times != null && times.length > 0) {
            this.times = times;
        }
    }

    /**
     * The first dose at hour:minute and the others every 24 / timesPerDay hours after it, e.g.
     * 08:00 and 3 a day give 08:00, 16:00, 00:00. A count below 1 counts as 1.
     */
    public void setTime(int hour, int minute, int timesPerDay) {
        int count = Math.max(1, Math.min(MAX_TIMES_PER_DAY, timesPerDay));
        String[] result = new String[count];
        int step = 24 * 60 / count;
        for (int i = 0; i < count; i++) {
            int minutes = (hour * 60 + minute + i * step) % (24 * 60);
            result[i] = String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
        }
        times = result;
        if (listener != null) {
            listener.onTimesChanged(count, result);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] counts = new String[MAX_TIMES_PER_DAY];
        for (int i = 0; i < counts.length; i++) {
            counts[i] = "每天" + (i + 1) + "次";
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(TextUtils.join("  ", times))
                .setItems(counts, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onTimesPerDayPicked(which + 1);
                        }
                    }
                })
                .create();
    }
}
