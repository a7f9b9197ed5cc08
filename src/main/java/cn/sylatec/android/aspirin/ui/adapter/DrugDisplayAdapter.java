/*
 * Binds a list of DiseaseComponent into framework single-line rows that show each component's
 * name, and reports the component of a tapped row to the DrugAdapterListener given at
 * construction.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.android.aspirin.entity.disease.DiseaseComponent;

import java.util.List;

/** The drug components that a disease lists, one name per row. */
public class DrugDisplayAdapter extends RecyclerView.Adapter<DrugDisplayAdapter.ViewHolder> {

    private final Context context;
    private final List<DiseaseComponent> components;
    /**
     * May be null; taps are then ignored.
     */
    private final DrugAdapterListener listener;

    public DrugDisplayAdapter(Context context, List<DiseaseComponent> components, DrugAdapterListener listener) {
        this.context = context;
        this.components = components;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // component is captured by the click listener, so a tap reports the object bound at bind
        // time, and rebinding a recycled holder replaces the listener.
        final DiseaseComponent component = components.get(position);
        holder.name.setText(component.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(component);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so onBindViewHolder is never reached for it.
        return components == null ? 0 : components.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            // Caches text1 of simple_list_item_1 so binding does not search the view tree each
            // time.
            name = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
