package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api.model.DrugBox;
import cn.sylatec.android.aspirin.entity.drug.DrugItem;

import java.util.List;

/**
 * The v1 drug box list: one row per member (drug box) with its number of favourite drugs, laid
 * into the screen's container above its footer. A row's name view (id name) carries its box as
 * tag; in edit mode an "add member" row (id add) is shown too. The often-drugs screen uses it as a
 * RecyclerView adapter over the drug box's drugs instead (the drug row form of BoxDrugAdapter).
 */
public class DrugBoxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private LinearLayout container;
    private BoxDrugAdapter drugRows;
    private List drugBoxes;
    private View.OnClickListener listener;
    private boolean editing;
    private int rowCount;

    public DrugBoxAdapter(Context context, LinearLayout container, List drugBoxes) {
        this.context = context;
        this.container = container;
        this.drugBoxes = drugBoxes;
        bind();
    }

    public DrugBoxAdapter(Context context, List<DrugItem> drugs, boolean compact, final DrugBoxItemListener itemListener,
            final DrugBoxActionListener actionListener) {
        this.context = context;
        this.drugBoxes = drugs;
        drugRows = new BoxDrugAdapter(context, drugs, compact, new BoxDrugItemListener() {
            @Override
            public void onDrugClick(DrugItem drug) {
                itemListener.onDrugClick(drug);
            }
        }, new BoxDrugActionListener() {
            @Override
            public void onDrugAction(DrugItem drug, View anchor) {
                actionListener.onDrugAction(drug, anchor);
            }
        });
    }

    @Override
    public int getItemCount() {
        return drugRows == null ? 0 : drugRows.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return drugRows.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        drugRows.onBindViewHolder(holder, position);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.listener = listener;
        bind();
    }

    public void setData(List drugBoxes, View.OnClickListener listener) {
        this.drugBoxes = drugBoxes;
        this.listener = listener;
        bind();
    }

    public void setEditing(boolean editing, View.OnClickListener listener) {
        this.editing = editing;
        this.listener = listener;
        bind();
    }

    /** The favourite drugs of every box together. */
    public int getDrugCount() {
        int count = 0;
        for (Object box : drugBoxes) {
            List drugs = ((DrugBox) box).drugList;
            count += drugs == null ? 0 : drugs.size();
        }
        return count;
    }

    private void bind() {
        if (container == null) {
            return;
        }
        for (int i = 0; i < rowCount; i++) {
            container.removeViewAt(0);
        }
        rowCount = 0;
        for (Object item : drugBoxes) {
            DrugBox box = (DrugBox) item;
            TextView name = row(R.id.name);
            name.setTag(box);
            name.setText(box.name + "（" + (box.drugList == null ? 0 : box.drugList.size()) + "）");
        }
        if (editing) {
            row(R.id.add).setText("添加成员");
        }
    }

    private TextView row(int id) {
        TextView view = new TextView(context);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setId(id);
        view.setOnClickListener(listener);
        container.addView(view, rowCount++);
        return view;
    }
}
