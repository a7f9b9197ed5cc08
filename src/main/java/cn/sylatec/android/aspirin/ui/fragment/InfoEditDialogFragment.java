/*
 * Builds an AlertDialog from the key and value that newInstance stored in the arguments, and
 * reports the result to the EditDialogListener set by setListener. For "sex", a tap in the
 * single-choice list reports at once. For any other key, the trimmed text is reported when OK is
 * pressed.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

/**
 * Edits one profile field: "sex" as a choice of 男 ("1") or 女 ("0"), any other key as text. The
 * dialog stays open after OK; the screen closes it once the change is saved.
 */
public class InfoEditDialogFragment extends DialogFragment {

    private static final String KEY = "key";
    private static final String VALUE = "value";

    private EditDialogListener listener;

    public static InfoEditDialogFragment newInstance(String key, String value) {
        InfoEditDialogFragment fragment = new InfoEditDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY, key);
        args.putString(VALUE, value);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(EditDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments are read without a null check, so the fragment must be created through
        // newInstance.
        final String key = getArguments().getString(KEY);
        final String value = getArguments().getString(VALUE);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if ("sex".equals(key)) {
            // Value "1" preselects 男 at index 0; any other value, null included, preselects 女 at
            // index 1.
            builder.setTitle("性别").setSingleChoiceItems(new String[] { "男", "女" }, "1".equals(value) ? 0 : 1,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null) {
                                // Index 0 maps back to "1" and index 1 to "0", the same codes used
                                // for the preselection.
                                listener.onEdited(key, which == 0 ? "1" : "0");
                            }
                        }
                    });
        } else {
            final EditText input = new EditText(getActivity());
            input.setText(value);
            builder.setTitle("昵称").setView(input).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        // The text is trimmed before reporting, e.g. "  Tom " becomes "Tom", and
                        // blank input is reported as an empty string.
                        listener.onEdited(key, input.getText().toString().trim());
                    }
                }
            });
        }
        return builder.create();
    }
}
