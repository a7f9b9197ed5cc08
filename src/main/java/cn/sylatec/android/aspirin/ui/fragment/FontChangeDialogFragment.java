/*
 * Lays out a titled row of three radio buttons in code, checks the step passed to newInstance, and
 * reports each later check to the listener set through setOnRangBarChangedListener. onStart
 * restyles the dialog window as a full-width strip at the bottom of the screen. The listener lives
 * only in a field, not in the arguments, so a fragment recreated by the system reports nothing
 * until it is set again.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * Bottom sheet for the article/FAQ font size: three steps (index 0, 1, 2), the current one
 * checked. Picking a step reports its index to the listener; the dialog stays open.
 */
public class FontChangeDialogFragment extends DialogFragment {

    private static final String KEY_INDEX = "font_index";
    private static final String[] LABELS = {"小", "中", "大"};

    public interface OnRangBarChangedListener {
        void onChanged(int index);
    }

    private OnRangBarChangedListener onRangBarChangedListener;

    public static FontChangeDialogFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt(KEY_INDEX, index);
        FontChangeDialogFragment fragment = new FontChangeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnRangBarChangedListener(OnRangBarChangedListener listener) {
        onRangBarChangedListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The starting step. Missing arguments give step 0, and a value outside 0 to 2 leaves no
        // button checked.
        int index = getArguments() != null ? getArguments().getInt(KEY_INDEX, 0) : 0;
        // 16 dp converted to pixels, e.g. 32 px at density 2.0.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(getActivity());
        title.setText("字体大小");
        title.setGravity(Gravity.CENTER);
        layout.addView(title);

        RadioGroup group = new RadioGroup(getActivity());
        group.setOrientation(RadioGroup.HORIZONTAL);
        for (int i = 0; i < LABELS.length; i++) {
            RadioButton button = new RadioButton(getActivity());
            // Each button gets its own id, which is what the group passes as checkedId and what
            // findViewById resolves back to the button.
            button.setId(View.generateViewId());
            button.setText(LABELS[i]);
            // The step index rides on the tag, boxed as an Integer, and the change listener reads
            // it back with a cast.
            button.setTag(i);
            group.addView(button, new RadioGroup.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            if (i == index) {
                button.setChecked(true);
            }
        }
        // Attached after the loop, so checking the starting step does not fire a change. Only the
        // user's picks reach the listener.
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            View checked = radioGroup.findViewById(checkedId);
            if (checked != null && onRangBarChangedListener != null) {
                onRangBarChangedListener.onChanged((Integer) checked.getTag());
            }
        });
        layout.addView(group);
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // Done in onStart because the dialog's window exists by then. The transparent
            // background leaves the white layout as the only visible sheet.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
