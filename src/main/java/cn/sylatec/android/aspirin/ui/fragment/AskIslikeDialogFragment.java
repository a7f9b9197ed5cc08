package cn.sylatec.android.aspirin.ui.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Asks the reader whether they like the app; "like" opens the app's page in the market to rate
 * it, "not really" just closes the prompt.
 */
public class AskIslikeDialogFragment extends DialogFragment {

    public static AskIslikeDialogFragment newInstance() {
        return new AskIslikeDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("喜欢健康助手吗？")
                .setPositiveButton("喜欢", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + getActivity().getPackageName()));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No market app: nothing to rate with.
                        }
                    }
                })
                .setNegativeButton("一般", null)
                .create();
    }
}
