/*
 * Shows each DrugBox of a family as a plain TextView row built in code, with no layout resource,
 * and hands the DrugBox of a tapped row to the OnMemberClickListener.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.android.aspirin.entity.familyhealth.DrugBox;

import java.util.List;

/** The family members (drug boxes): name, sex and age per row; a tap goes to the listener. */
public class FamilyUserAdapter extends RecyclerView.Adapter<FamilyUserAdapter.Holder> {

    public interface OnMemberClickListener {
        void onMemberClick(DrugBox drugBox);
    }

    private final Context context;
    private final List<DrugBox> drugBoxes;
    private final OnMemberClickListener listener;

    public FamilyUserAdapter(Context context, List<DrugBox> drugBoxes, OnMemberClickListener listener) {
        this.context = context;
        this.drugBoxes = drugBoxes;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // 16dp is converted to pixels by the screen density and truncated by the int cast; at
        // density 2.0 that is 32 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        // The row gets RecyclerView.LayoutParams so that it spans the full width of the list.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final DrugBox box = drugBoxes.get(position);
        ((TextView) holder.itemView).setText(box.name + "  " + (box.sex == 2 ? "女" : "男") + "  " + box.age + "岁");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so a non-null listener is required.
                listener.onMemberClick(box);
            }
        });
    }

    @Override
    public int getItemCount() {
        // drugBoxes must not be null here.
        return drugBoxes.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
