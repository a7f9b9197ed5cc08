/*
 * Shows each HealthEvaluationItem as a two-line row from the platform's simple_list_item_2 layout,
 * with the title on the first line and the summary on the second, and passes a tapped row's item
 * to the listener. The list is held by reference and never copied or changed here. Rows the screen
 * appends to it therefore show up once the screen notifies the adapter.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.android.aspirin.entity.healthevaluation.HealthEvaluationItem;

import java.util.List;

/**
 * The health evaluations of HealthEvaluationActivity: title and summary per row; the list is the
 * screen's own, which it fills page by page.
 */
public class HealthEvaluationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<HealthEvaluationItem> items;
    private final HealthEvaluationItemListener listener;

    public HealthEvaluationAdapter(Context context, List<HealthEvaluationItem> items,
            HealthEvaluationItemListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract. The
        // two text views are not cached and are looked up again on every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_2, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is captured as a final local, so the click listener hands on the item bound to
        // this row rather than one looked up by position when the tap happens.
        final HealthEvaluationItem item = items.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(item.title);
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(item.summary);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps do nothing.
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // size() is called directly, so the list given to the constructor must not be null.
        return items.size();
    }
}
