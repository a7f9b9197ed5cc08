/*
 * Lists doctors in a RecyclerView using Android's two-line stock row, with the name on top. The
 * second line is built from the title and, when showSection is on, the section name. add supports
 * paging by appending to the list the caller supplied. Tapping a row reports that Doctor to the
 * DoctorItemListener, if one is set.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.android.aspirin.entity.hospital.Doctor;

import java.util.List;

/**
 * The doctors of a hospital section: the name over the title (and, with showSection, the section
 * name).
 */
public class DoctorListAdapter extends RecyclerView.Adapter<DoctorListAdapter.ViewHolder> {

    private final Context context;
    private final List<Doctor> doctors;
    private final DoctorItemListener listener;
    /**
     * When this is true, the doctor's section name goes in front of the title on the second line.
     */
    private final boolean showSection;

    public DoctorListAdapter(Context context, List<Doctor> doctors, DoctorItemListener listener, boolean showSection) {
        this.context = context;
        this.doctors = doctors;
        this.listener = listener;
        this.showSection = showSection;
    }

    /** Appends doctors to the list and redraws it. */
    public void add(List<Doctor> more) {
        // The list passed to the constructor must be non-null and modifiable. A null argument here
        // throws NullPointerException.
        doctors.addAll(more);
        // The whole list is redrawn, even though only appended rows are new.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Doctor doctor = doctors.get(position);
        holder.name.setText(doctor.name);
        // A null title is turned into an empty string so the check below can treat both cases the
        // same way.
        String title = doctor.title == null ? "" : doctor.title;
        // For section A and title B the line reads "A  B", with two spaces between them. With an
        // empty title it reads just "A". An empty section name leaves the title unchanged.
        if (showSection && !TextUtils.isEmpty(doctor.sectionName)) {
            title = TextUtils.isEmpty(title) ? doctor.sectionName : doctor.sectionName + "  " + title;
        }
        holder.title.setText(title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(doctor);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, but add would throw on it.
        return doctors == null ? 0 : doctors.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(android.R.id.text1);
            title = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }
}
