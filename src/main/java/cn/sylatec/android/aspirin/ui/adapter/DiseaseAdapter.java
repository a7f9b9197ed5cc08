/*
 * Shows related diseases in a RecyclerView using one of two stock Android row layouts, chosen by
 * compact. A tap on a row is passed to the DiseaseClickListener, if one is set, along with that
 * row's Disease.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.android.aspirin.entity.disease.Disease;

import java.util.List;

/**
 * Related diseases, one name per row. With compact the rows are single-line (the detail pages'
 * short lists); otherwise each row also says what tapping does.
 */
public class DiseaseAdapter extends RecyclerView.Adapter<DiseaseAdapter.ViewHolder> {

    private final Context context;
    private final List<Disease> diseases;
    private final boolean compact;
    private final DiseaseClickListener listener;

    public DiseaseAdapter(Context context, List<Disease> diseases, boolean compact, DiseaseClickListener listener) {
        this.context = context;
        this.diseases = diseases;
        this.compact = compact;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // simple_list_item_1 has no text2 view, so in compact mode ViewHolder.hint is null.
        // onBindViewHolder depends on that.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                compact ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Disease disease = diseases.get(position);
        holder.name.setText(disease.name);
        // This is skipped for compact rows, whose layout has no second line.
        if (holder.hint != null) {
            holder.hint.setText("查看疾病详情");
        }
        // The click listener is set again on every bind. A recycled row therefore reports the
        // disease it currently shows, not the one it was created for.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDiseaseClick(disease);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list rather than throwing.
        return diseases == null ? 0 : diseases.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView hint;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(android.R.id.text1);
            // findViewById returns null here for the single-line layout.
            hint = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }
}
