/*
 * Shows disease tags as a grid of clickable cells. Tapping a cell opens the doctor list for that
 * disease and logs a click event. setItems pads the supplied list to a multiple of four with blank
 * tags, and onBindViewHolder treats a blank name as a filler cell that ignores clicks. Until
 * setItems is called, the adapter reports zero items.
 */
package cn.sylatec.aspirin.askdoctor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.stat.PatientInfoEvents;
import cn.sylatec.aspirin.askdoctor.ui.activity.index.DiseaseDoctorListActivity;
import cn.sylatec.aspirin.bean.feed.DiseaseTagNameBean;

import java.util.List;

public class DiseaseTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DiseaseTagNameBean> items;

    public void setItems(List<DiseaseTagNameBean> items) {
        // Pad with empty tags so the last row of four is full.
        int mod = items.size() % 4;
        // For example, 10 tags give mod 2, so two blanks are added and 12 cells show. The blanks
        // are appended to the caller's own list, not to a copy.
        if (mod > 0) {
            for (int i = 0; i < (4 - mod); i++) {
                DiseaseTagNameBean tagNameBean = new DiseaseTagNameBean();
                tagNameBean.id = 0;
                tagNameBean.name = "";
                items.add(tagNameBean);
            }
        }
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.view_find_disease_tag_item, parent, false);
        return new DiseaseTagViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        DiseaseTagViewHolder diseaseTagViewHolder = (DiseaseTagViewHolder) holder;
        DiseaseTagNameBean item = items.get(position);
        diseaseTagViewHolder.tagView.setText(item.name);
        // The listener is replaced on every bind, so a recycled cell acts on the item it currently
        // shows.
        diseaseTagViewHolder.tagView.setOnClickListener(v -> {
            // Padding cells have an empty name, so this check keeps them from starting the
            // activity or logging an event.
            if (!TextUtils.isEmpty(item.name)) {
                DiseaseDoctorListActivity.start(context, item.id, item.name);
                PatientInfoEvents.onEvent(context, "event_finddoctor_hottag_click", item.name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null? 0 : items.size();
    }

    public static class DiseaseTagViewHolder extends RecyclerView.ViewHolder {
        TextView tagView;

        public DiseaseTagViewHolder(View itemView) {
            super(itemView);
            tagView = itemView.findViewById(R.id.tv_find_doctor_disease_tag);
        }
    }
}
