/*
 * Builds a two-button material dialog titled with the drug's name from the arguments. The positive
 * button turns the id string into a number and opens the drug's page with it; the negative button
 * just closes the dialog.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import cn.sylatec.android.aspirin.ui.activity.other.DrugMultipleActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * A drug named in the drug-advisory chat: its name, and a way on to its page (DrugMultipleActivity).
 */
public class DrugDetailDialogFragment extends DialogFragment {

    /**
     * Both keys are written by newInstance and read in onCreateDialog.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_TITLE = "title";

    public static DrugDetailDialogFragment newInstance(String id, String title) {
        Bundle args = new Bundle();
        args.putString(KEY_ID, id);
        args.putString(KEY_TITLE, title);
        DrugDetailDialogFragment fragment = new DrugDetailDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // These are read once when the dialog is built, and the click handler uses the captured
        // values.
        final String title = getArguments().getString(KEY_TITLE);
        final String id = getArguments().getString(KEY_ID);
        return new MaterialDialog.Builder(getActivity())
                .title(title)
                .content("查看该药品的说明书、用法用量与注意事项")
                .positiveText("查看药品")
                .negativeText("关闭")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // An id that is not a whole number, such as "12a" or null, makes the
                        // button open nothing.
                        int drugId;
                        try {
                            drugId = Integer.parseInt(id);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        // The title is passed along with the number, and the last argument is
                        // passed as null.
                        startActivity(DrugMultipleActivity.getCallingIntent(getActivity(), drugId, title, null));
                    }
                })
                .build();
    }
}
