/*
 * Builds the dialog content in code: a white, padded vertical column with the text given to
 * newInstance and a centred close label under it. The text travels in the fragment arguments, so
 * it is still there when the system recreates the fragment. onStart then stretches the dialog
 * window to the full width, with height following the content.
 */
package cn.sylatec.android.aspirin.ui.v6.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the note about the patient just added to a question, with a button that closes it.
 */
public class PatientInfoAddEndDialogFragment extends DialogFragment {

    static String KEY_PATIENT_INFO_TEXT = "key_patient_info_text";

    public static PatientInfoAddEndDialogFragment newInstance(String patientInfoText) {
        Bundle args = new Bundle();
        args.putString(KEY_PATIENT_INFO_TEXT, patientInfoText);
        PatientInfoAddEndDialogFragment fragment = new PatientInfoAddEndDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // 20 dp in pixels, e.g. 60 px at density 3.0, used on all four sides and above the close
        // label.
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);

        TextView textView = new TextView(getActivity());
        // Without arguments the text view stays empty.
        textView.setText(getArguments() != null ? getArguments().getString(KEY_PATIENT_INFO_TEXT) : null);
        layout.addView(textView);

        TextView closeView = new TextView(getActivity());
        closeView.setText("知道了");
        closeView.setGravity(Gravity.CENTER);
        closeView.setPadding(0, padding, 0, 0);
        closeView.setOnClickListener(v -> dismiss());
        layout.addView(closeView);
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Sized here because the dialog window exists by onStart; a fragment shown without a
        // dialog has none, hence the null checks.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
