package cn.sylatec.android.aspirin.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import cn.sylatec.android.aspirin.entity.familyhealth.DrugItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The drug picker of the reminder screen: lists the drugs in the chosen member's drug box; picking
 * one hands its name to the activity. With no box or an empty box it says so.
 */
public class WarnItemClickListener extends DialogFragment {

    private ReminderPickerListener listener;
    private final List<String> names = new ArrayList<String>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ReminderPickerListener) {
            listener = (ReminderPickerListener) context;
        }
    }

    /** The drugs to list; null means no drug box was found. */
    public void setDrugItems(List<DrugItem> items) {
        names.clear();
        if (items != null) {
            for (DrugItem item : items) {
                names.add(item.drugName);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("drug_names", new ArrayList<String>(names));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null && names.isEmpty()) {
            ArrayList<String> saved = savedInstanceState.getStringArrayList("drug_names");
            if (saved != null) {
                names.addAll(saved);
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle("选择药品");
        if (names.isEmpty()) {
            builder.setMessage("药箱中还没有药品");
        } else {
            builder.setItems(names.toArray(new String[names.size()]), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onDrugNamePicked(names.get(which));
                    }
                }
            });
        }
        return builder.create();
    }
}
