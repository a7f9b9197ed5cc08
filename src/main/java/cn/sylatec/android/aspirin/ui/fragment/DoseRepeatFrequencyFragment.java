/*
 * Builds the choice list in code, with one centred text row for each interval from 1 to MAX_DAYS
 * days. When the dialog starts, its window is docked at the bottom at full width. The interval
 * passed to newInstance is the one marked, and tapping a row hands its day count to the listener
 * set by setFreqSettleListener.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom sheet that picks how often a dose repeats: every day or every 2 to 7 days. The current
 * choice is marked; a pick is reported as the number of days, as a string.
 */
public class DoseRepeatFrequencyFragment extends DialogFragment {

    /**
     * Argument key for the interval to mark; it is read back in onCreateView.
     */
    private static final String KEY_DAY_DIV = "day_div";
    private static final int MAX_DAYS = 7;

    public interface FreqSettleListener {
        void onFreqSettle(String freqId);
    }

    private FreqSettleListener freqSettleListener;

    public static DoseRepeatFrequencyFragment newInstance(int dayDiv) {
        Bundle args = new Bundle();
        args.putInt(KEY_DAY_DIV, dayDiv);
        DoseRepeatFrequencyFragment fragment = new DoseRepeatFrequencyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setFreqSettleListener(FreqSettleListener listener) {
        freqSettleListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Without arguments the daily row is marked. A value outside 1 to 7 leaves no row marked.
        int current = getArguments() != null ? getArguments().getInt(KEY_DAY_DIV, 1) : 1;
        // Converts 14 dp to pixels, for example 28 at a density of 2.0; the cast drops any
        // fraction.
        int padding = (int) (14 * getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        for (int days = 1; days <= MAX_DAYS; days++) {
            final int value = days;
            TextView item = new TextView(getActivity());
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setText(days == 1 ? "每天" : "每 " + days + " 天");
            item.setSelected(days == current);
            // The marked row is set apart by colour as well as by its selected state.
            item.setTextColor(days == current ? 0xff41b2a6 : 0xff333333);
            // value is a copy for each row, so the 3-day row reports "3". The sheet is not
            // dismissed here, and with no listener set a tap does nothing.
            item.setOnClickListener(v -> {
                if (freqSettleListener != null) {
                    freqSettleListener.onFreqSettle(String.valueOf(value));
                }
            });
            layout.addView(item);
        }
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // The window is styled in onStart, when the dialog exists. The transparent background
            // leaves the white list as the only backdrop, and MATCH_PARENT makes the sheet span
            // the screen width.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
