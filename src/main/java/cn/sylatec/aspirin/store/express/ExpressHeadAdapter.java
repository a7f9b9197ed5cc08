/*
 * Binds the single LogisticsBean head row of the express list. It inflates the head layout for
 * each holder and passes each bound bean to the ExpressCardView found in that layout.
 */
package cn.sylatec.aspirin.store.express;

import cn.sylatec.aspirin.store.R;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.bean.store.LogisticsBean;
import cn.sylatec.aspirin.store.widget.ExpressCardView;

import me.drakeet.multitype.ItemViewBinder;

public class ExpressHeadAdapter extends ItemViewBinder<LogisticsBean, ExpressHeadAdapter.HeadHolder> {

    @Override
    protected void onBindViewHolder(HeadHolder holder, LogisticsBean item) {
        bindHolder(holder, item);
    }

    @Override
    protected HeadHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View itemView = inflater.inflate(R.layout.adapter_multitype_express_head, parent, false);
        return new HeadHolder(itemView);
    }

    /**
     * Being protected, this can be overridden by a subclass, and onBindViewHolder then uses the
     * override.
     */
    protected void bindHolder(HeadHolder holder, LogisticsBean logistics) {
        holder.cardView.bindLogistics(logistics);
    }


    static class HeadHolder extends RecyclerView.ViewHolder {

        ExpressCardView cardView;

        HeadHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
        }
    }
}
