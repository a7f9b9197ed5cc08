/*
 * Binds GoodsBean items to BuyDrugItemView rows in a MultiType list and passes row actions to a
 * BuyDrugListener. onCreateViewHolder wraps a BuyDrugItemView built in code in a holder.
 * onBindViewHolder casts the item to GoodsBean and binds it in a display mode chosen by the
 * compact flag. Subclasses can override createViewHolder or bindBuyDrugItem to change either step.
 */
package cn.sylatec.aspirin.store.drug.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.bean.GoodsBean;
import cn.sylatec.aspirin.store.widget.BuyDrugItemView;

import me.drakeet.multitype.ItemViewBinder;

public class BuyDrugAdapter extends ItemViewBinder {

    private BuyDrugListener listener;
    /**
     * Fixed at construction. Each row is bound in mode 2 when true and mode 0 when false.
     */
    private boolean compact;

    public BuyDrugAdapter(BuyDrugListener listener, boolean compact) {
        this.listener = listener;
        this.compact = compact;
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        BuyDrugViewHolder buyDrugViewHolder = (BuyDrugViewHolder) holder;
        bindBuyDrugItem(buyDrugViewHolder, (GoodsBean) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected BuyDrugViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new BuyDrugViewHolder(new BuyDrugItemView(parent.getContext()));
    }

    /**
     * A new click listener is set on every bind, so a recycled view reports the goods it shows
     * now. The row's onItemClick goes to listener.onItemClick and its onDelete goes to
     * listener.onBuyClick. The listener is not null-checked, so it must be non-null before any row
     * is tapped.
     */
    protected void bindBuyDrugItem(BuyDrugViewHolder viewHolder, GoodsBean item) {
        viewHolder.view.bindItem(item, compact ? 2 : 0);
        viewHolder.view.setOnBuyClickListener(new BuyDrugItemView.OnBuyClickListener() {
            @Override
            public void onItemClick(GoodsBean goodsBean) {
                listener.onItemClick(goodsBean);
            }

            @Override
            public void onDelete(GoodsBean goodsBean) {
                listener.onBuyClick(goodsBean);
            }
        });
    }

    static class BuyDrugViewHolder extends RecyclerView.ViewHolder {

        private final BuyDrugItemView view;

        /**
         * The cast only succeeds when itemView is a BuyDrugItemView, and createViewHolder always
         * passes one.
         */
        BuyDrugViewHolder(View itemView) {
            super(itemView);
            view = (BuyDrugItemView) itemView;
        }
    }

    public interface BuyDrugListener {
        void onBuyClick(GoodsBean item);

        void onItemClick(GoodsBean item);
    }
}
