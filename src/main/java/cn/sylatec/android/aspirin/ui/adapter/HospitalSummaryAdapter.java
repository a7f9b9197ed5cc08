/*
 * Lists HospitalSection entries for RecyclerView, each as the name on the first line and a detail
 * line built from the level, the section name and, when showAddress is set, the address. Blank
 * parts are left out of the detail line. A tapped row passes its HospitalSection to the
 * HospitalItemListener.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.android.aspirin.entity.hospital.HospitalSection;

import java.util.List;

/**
 * The hospitals that treat a disease: the name over the level and section. With showAddress the
 * second line also gives the address.
 */
public class HospitalSummaryAdapter extends RecyclerView.Adapter<HospitalSummaryAdapter.ViewHolder> {

    private final Context context;
    private final List<HospitalSection> hospitals;
    private final HospitalItemListener listener;
    private final boolean showAddress;

    public HospitalSummaryAdapter(Context context, List<HospitalSection> hospitals, HospitalItemListener listener,
            boolean showAddress) {
        this.context = context;
        this.hospitals = hospitals;
        this.listener = listener;
        this.showAddress = showAddress;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Captured as final so the click listener reports this row's hospital.
        final HospitalSection hospital = hospitals.get(position);
        holder.name.setText(hospital.name);
        StringBuilder second = new StringBuilder();
        // Parts are joined with two spaces, and null or empty ones are skipped without leaving
        // extra gaps. For example, level "Grade A", an empty section name and showAddress false
        // give "Grade A". Adding section "Cardiology" gives "Grade A  Cardiology".
        for (String part : new String[]{hospital.level, hospital.sectionName, showAddress ? hospital.address : null}) {
            if (!TextUtils.isEmpty(part)) {
                if (second.length() > 0) {
                    second.append("  ");
                }
                second.append(part);
            }
        }
        // If every part is empty, the second line is set blank, which also clears any text left
        // over from a recycled row.
        holder.detail.setText(second);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps do nothing.
                if (listener != null) {
                    listener.onItemClick(hospital);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return hospitals == null ? 0 : hospitals.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView detail;

        ViewHolder(View itemView) {
            super(itemView);
            // Both text views are found once per holder and reused on every bind.
            name = (TextView) itemView.findViewById(android.R.id.text1);
            detail = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }
}
