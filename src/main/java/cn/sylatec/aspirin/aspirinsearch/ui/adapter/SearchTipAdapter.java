/*
 * Shows each search tip's content as a tappable row and passes the tip and its current adapter
 * position to the TipClickListener when tapped.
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
import cn.sylatec.aspirin.bean.common.SearchTipBean;

/**
 * Search tip.
 */

public class SearchTipAdapter extends ItemViewBinder<SearchTipBean, SearchTipAdapter.TipViewHolder> {


    private TipClickListener listener;

    public SearchTipAdapter(TipClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected TipViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View tipView = inflater.inflate(R.layout.search_result_tip_item, parent, false);
        return new TipViewHolder(tipView);
    }

    @Override
    protected void onBindViewHolder(@NonNull TipViewHolder holder, @NonNull final SearchTipBean tip) {
        holder.tipView.setText(tip.content);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time and can be -1 if the row has left the adapter;
                // with a null listener, taps do nothing.
                listener.onTipClick(tip,holder.getAdapterPosition());
            }
        });
    }

    static class TipViewHolder extends RecyclerView.ViewHolder {

        private final TextView tipView;

        TipViewHolder(View itemView) {
            super(itemView);
            // The root of search_result_tip_item is cast straight to TextView, so that layout's
            // root must be a TextView or creating a holder throws ClassCastException.
            tipView = (TextView) itemView;
        }
    }


    public interface TipClickListener {
        void onTipClick(SearchTipBean tip, int position);
    }
}
