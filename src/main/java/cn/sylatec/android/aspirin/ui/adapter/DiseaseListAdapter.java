/*
 * Lists common diseases in a RecyclerView using Android's two-line stock row. The name goes on the
 * top line and the description below it. A tap on a row sends that row's CommonDisease to the
 * DiseaseListListener, if one is set.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.android.aspirin.entity.disease.CommonDisease;

import java.util.List;

/** The common diseases: the name over the short description. */
public class DiseaseListAdapter extends RecyclerView.Adapter<DiseaseListAdapter.ViewHolder> {

    private final Context context;
    private final List<CommonDisease> diseases;
    private final DiseaseListListener listener;

    public DiseaseListAdapter(Context context, List<CommonDisease> diseases, DiseaseListListener listener) {
        this.context = context;
        this.diseases = diseases;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context, not from the stored context field.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The disease is made final so the click listener created below can capture it. Each bind
        // captures the row's current item.
        final CommonDisease disease = diseases.get(position);
        holder.name.setText(disease.name);
        holder.description.setText(disease.description);
        // The click listener is replaced on every bind, so recycled rows always report the item
        // they currently show.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(disease);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list.
        return diseases == null ? 0 : diseases.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView description;

        ViewHolder(View itemView) {
            super(itemView);
            // In simple_list_item_2, text2 is the smaller second line.
            name = (TextView) itemView.findViewById(android.R.id.text1);
            description = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }
}
