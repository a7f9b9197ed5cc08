package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.android.aspirin.entity.drug.DrugItem;

import java.util.List;

/**
 * Drug rows of the often-drugs screen: the name over the company (and, when compact is false,
 * the number of dose reminders); a tap opens the drug, the "…" button its actions.
 */
public class CommonDrugAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<DrugItem> drugs;
    private final boolean compact;
    private final CommonDrugItemListener itemListener;
    private final CommonDrugActionListener actionListener;

    public CommonDrugAdapter(Context context, List<DrugItem> drugs, boolean compact, CommonDrugItemListener itemListener,
            CommonDrugActionListener actionListener) {
        this.context = context;
        this.drugs = drugs;
        this.compact = compact;
        this.itemListener = itemListener;
        this.actionListener = actionListener;
    }

    public void setDrugs(List<DrugItem> drugs) {
        this.drugs = drugs;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return drugs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(context);
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView action = new TextView(context);
        action.setText("…");
        action.setPadding(padding, 0, 0, 0);
        row.addView(action);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DrugItem drug = drugs.get(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        String text = drug.showName + (drug.company == null ? "" : "\n" + drug.company);
        if (!compact && drug.count > 0) {
            text += "\n" + drug.count + "个服药提醒";
        }
        ((TextView) row.getChildAt(0)).setText(text);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onDrugClick(drug);
            }
        });
        row.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onDrugAction(drug, v);
            }
        });
    }
}
