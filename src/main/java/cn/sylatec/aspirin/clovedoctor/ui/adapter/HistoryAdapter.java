/*
 * Binds ScanCodeRecord items for a MultiType list. onCreateViewHolder inflates the row layout, and
 * ViewHolder caches its four text views once. onBindViewHolder fills them and routes taps and long
 * presses to the OnItemActionListener given at construction. The binder only reports the action;
 * opening the drug or deleting the row is left to the listener.
 */
package cn.sylatec.aspirin.clovedoctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.aspirin.clovedoctor.R;
import cn.sylatec.aspirin.db.entity.ScanCodeRecord;
import me.drakeet.multitype.ItemViewBinder;

/**
 * One row of the scan history: drug name, company, expiry date and code. A tap opens the drug; a
 * long press asks to delete the row.
 */
public class HistoryAdapter extends ItemViewBinder<ScanCodeRecord, HistoryAdapter.ViewHolder> {

    /**
     * Implemented by the screen that owns the list; both methods receive the record of the row
     * that was pressed.
     */
    public interface OnItemActionListener {
        void onHistoryItemClick(ScanCodeRecord recordBean);

        void confirmDelete(ScanCodeRecord recordBean);
    }

    private final OnItemActionListener listener;

    public HistoryAdapter(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.view_scancode_history_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, ScanCodeRecord item) {
        holder.showName.setText(item.showName);
        holder.company.setText(item.company);
        holder.expireDate.setText(item.validateDate);
        holder.number.setText(item.scanCode);
        // Listeners are set again on each bind. They replace the ones left from the record a
        // recycled row showed before, so a tap reports the record now shown.
        holder.itemView.setOnClickListener(v -> listener.onHistoryItemClick(item));
        holder.itemView.setOnLongClickListener(v -> {
            listener.confirmDelete(item);
            // Returning true consumes the long press, so no plain click follows it.
            return true;
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView showName;
        final TextView company;
        final TextView expireDate;
        final TextView number;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder so that binding does no view searches.
            showName = itemView.findViewById(R.id.tv_scancode_show_name);
            company = itemView.findViewById(R.id.tv_scancode_company);
            expireDate = itemView.findViewById(R.id.tv_scancode_expire_date);
            number = itemView.findViewById(R.id.tv_scancode_number);
        }
    }
}
