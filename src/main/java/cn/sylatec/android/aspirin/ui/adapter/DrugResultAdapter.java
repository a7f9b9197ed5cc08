/*
 * Shows a list of DrugInfo as two-line framework rows. The pregnant flag, fixed at construction,
 * chooses the second line. A tap starts DrugDetailActivity, passing the DrugInfo and the given
 * actionBarType as extras.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylatec.android.aspirin.api.model.DrugInfo;
import cn.sylatec.android.aspirin.ui.activity.common.DrugDetailActivity;
import cn.sylatec.sso.util.AppUtil;

import java.util.List;

/**
 * Rows of DrugInfo results (pregnancy grade and true-or-false lookups): the name (the generic
 * name when the drug name is empty) over the pregnancy grade or the maker and approval number.
 * A tap opens the drug's instructions in DrugDetailActivity.
 */
public class DrugResultAdapter extends BaseAdapter {

    private final Activity activity;
    private final List drugs;
    private final int actionBarType;
    /**
     * Set once per adapter, so every row of one list shows the same kind of second line.
     */
    private final boolean pregnant;

    public DrugResultAdapter(Activity activity, List drugs, int actionBarType, boolean pregnant) {
        this.activity = activity;
        this.drugs = drugs;
        this.actionBarType = actionBarType;
        this.pregnant = pregnant;
    }

    @Override
    public int getCount() {
        return drugs == null ? 0 : drugs.size();
    }

    @Override
    public Object getItem(int position) {
        return drugs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
        // Each element must be a DrugInfo; any other type throws ClassCastException here.
        final DrugInfo info = (DrugInfo) drugs.get(position);
        TextView name = (TextView) view.findViewById(android.R.id.text1);
        TextView line = (TextView) view.findViewById(android.R.id.text2);
        name.setText(AppUtil.isEmpty(info.getDrugName()) ? info.getGenericName() : info.getDrugName());
        if (pregnant) {
            // Example: grade "B" shows "B级"; an empty grade shows "N级".
            line.setText(AppUtil.isEmpty(info.getGrade()) ? "N级" : info.getGrade() + "级");
        } else {
            line.setText(info.getCompany() + " " + info.getApprovalNumber());
        }
        // The listener is reset each time the row is bound, so a recycled convertView opens the
        // DrugInfo of its current position, not the one it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DrugDetailActivity.class);
                // For this putExtra overload to compile, DrugInfo must be Serializable or
                // Parcelable.
                intent.putExtra("drug", info);
                intent.putExtra("actionbar_type", actionBarType);
                activity.startActivity(intent);
            }
        });
        return view;
    }
}
