/*
 * Shows a LabelItem as a title row inflated from search_adapter_all_label; rows have no click
 * handling.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.adapter;

import me.drakeet.multitype.ItemViewBinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.aspirin.aspirinsearch.R;

/**
 * 搜索-全部标签
 */
public class LabelAdapter extends ItemViewBinder<LabelItem, LabelAdapter.LabelViewHolder> {

    @NonNull
    @Override
    protected LabelViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View labelView = inflater.inflate(R.layout.search_adapter_all_label, parent, false);
        return new LabelViewHolder(labelView);
    }

    @Override
    protected void onBindViewHolder(@NonNull LabelViewHolder holder, @NonNull LabelItem label) {
        // titleRes goes to setText(int), so it is read as a string resource id; a value that is
        // not a valid resource id makes Resources throw NotFoundException.
        holder.titleView.setText(label.titleRes);
    }

    static class LabelViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;

        LabelViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }
}
