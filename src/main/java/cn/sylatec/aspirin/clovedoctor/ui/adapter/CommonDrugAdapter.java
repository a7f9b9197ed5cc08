/*
 * Shows plain drug-name strings as clickable rows in a MultiType list. onCreateViewHolder inflates
 * the row and wraps it in a DrugViewHolder, and onBindViewHolder casts each item to String and
 * fills the row. A tap opens the search result route with the name as the query and source code 5,
 * then logs a click event that carries the name.
 */
package cn.sylatec.aspirin.clovedoctor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.clovedoctor.R;
import cn.sylatec.aspirin.clovedoctor.stat.CloveDoctorSettings;
import me.drakeet.multitype.ItemViewBinder;

public class CommonDrugAdapter extends ItemViewBinder {

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // Items registered for this binder must be Strings; any other type throws
        // ClassCastException here.
        bindDrug((DrugViewHolder) holder, (String) item);
    }

    protected DrugViewHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        // Passing false for attachToRoot applies the parent's layout params but leaves attaching
        // the view to RecyclerView.
        View view = inflater.inflate(R.layout.clove_adapter_find_drug_item, parent, false);
        return new DrugViewHolder(view);
    }

    protected void bindDrug(DrugViewHolder holder, String item) {
        // The context is read up front so the click lambda can capture it for the later event
        // call.
        Context context = holder.itemView.getContext();
        holder.drugNameView.setText(item);
        // A new listener replaces the old one on each bind, so a reused holder always navigates
        // with the name it was last bound to.
        holder.itemView.setOnClickListener(v -> {
            ARouter.getInstance().build("/search/result")
                    .withString("query", item)
                    .withInt("from_source", 5)
                    .navigation();
            CloveDoctorSettings.onEvent(context,
                    "event_finddrugs_commondrugs_click",
                    item);
        });
    }

    static class DrugViewHolder extends RecyclerView.ViewHolder {

        private final TextView drugNameView;

        DrugViewHolder(View itemView) {
            super(itemView);
            drugNameView = itemView.findViewById(R.id.tv_find_drug_1);
        }
    }
}
