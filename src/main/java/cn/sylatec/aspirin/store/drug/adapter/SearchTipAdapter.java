/*
 * Binds plain String search suggestions to TextView rows inflated from drug_search_tip_item. A tap
 * passes the tip text and its position to a TipListener.
 */
package cn.sylatec.aspirin.store.drug.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.aspirin.store.R;

import me.drakeet.multitype.ItemViewBinder;

public class SearchTipAdapter extends ItemViewBinder {

    /**
     * May be null, and then taps are ignored.
     */
    private TipListener listener;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindSearchTip((TipViewHolder) holder, (String) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    public SearchTipAdapter(TipListener listener) {
        this.listener = listener;
    }

    protected TipViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new TipViewHolder(inflater.inflate(R.layout.drug_search_tip_item, parent, false));
    }

    /**
     * Each bind sets a new click listener that captures the text being shown, so recycled rows
     * report their current tip. The position is read with getAdapterPosition when the tap happens,
     * not when the row was bound.
     */
    protected void bindSearchTip(TipViewHolder viewHolder, String item) {
        viewHolder.textView.setText(item);
        viewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTipClick(item, viewHolder.getAdapterPosition());
            }
        });
    }

    public interface TipListener {
        void onTipClick(String tip, int pos);
    }

    static class TipViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;

        /**
         * The root of drug_search_tip_item must itself be a TextView for this cast to succeed.
         */
        TipViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }
    }
}
