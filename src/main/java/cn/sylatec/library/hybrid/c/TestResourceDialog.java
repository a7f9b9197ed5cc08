/*
 * Shows the test resource packages as a pick list in a dialog fragment. newInstance stores the
 * list in the fragment's arguments and onCreateDialog reads it back, so the list survives the
 * fragment being recreated. Picking a row hands that package's id to
 * ResourceUpdater.downloadTestPatch.
 */
package cn.sylatec.library.hybrid.c;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import cn.sylatec.library.hybrid.ResourceUpdater;
import cn.sylatec.library.hybrid.model.ResTestResultBean;

import java.util.ArrayList;

/**
 * Lists the published test packages; picking one downloads and installs it.
 */
public class TestResourceDialog extends DialogFragment {

    private static final String ARG_ITEMS = "items";

    public static TestResourceDialog newInstance(ArrayList<ResTestResultBean> items) {
        TestResourceDialog dialog = new TestResourceDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_ITEMS, items);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ArrayList<ResTestResultBean> items = getArguments().getParcelableArrayList(ARG_ITEMS);
        // A missing list gives a dialog with no rows instead of a crash.
        final int count = items == null ? 0 : items.size();
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            ResTestResultBean item = items.get(i);
            // The label is the id, plus two spaces and the description when there is one; for
            // example, id "t1" with desc "fix" shows "t1  fix".
            labels[i] = item.id + (item.desc != null ? "  " + item.desc : "");
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle("测试资源包")
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes labels, which were built in the same order as items. The
                        // application context lets the download outlive the dialog's activity.
                        ResourceUpdater.downloadTestPatch(getActivity().getApplicationContext(),
                                items.get(which).id);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
