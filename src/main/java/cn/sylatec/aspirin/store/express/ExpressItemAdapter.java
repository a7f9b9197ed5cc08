/*
 * Binds each ExpressBean tracking row. Rows are ExpressItemView instances built in code. Each bind
 * marks whether the row is the first or last entry by comparing its position with the header slot
 * and the adapter's item count.
 */
package cn.sylatec.aspirin.store.express;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.bean.store.ExpressBean;
import cn.sylatec.aspirin.store.widget.ExpressItemView;
import cn.sylatec.aspirin.util.ViewHelper;

import me.drakeet.multitype.ItemViewBinder;

public class ExpressItemAdapter extends ItemViewBinder<ExpressBean, ExpressItemAdapter.ItemHolder> {

    @Override
    protected void onBindViewHolder(ItemHolder holder, ExpressBean item) {
        bindHolder(holder, item);
    }

    @Override
    protected ItemHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The view is built in code, not inflated, so the cast in ItemHolder holds for every view
        // this binder makes.
        ExpressItemView itemView = new ExpressItemView(parent.getContext());
        ViewHelper.initLayoutParams(itemView);
        return new ItemHolder(itemView);
    }

    protected void bindHolder(ItemHolder holder, ExpressBean express) {
        int itemPosition = getPosition(holder);
        // Counts every adapter row, header included: a header plus three entries gives 4, so
        // position 3 is last.
        int maxPosition = getAdapter().getItemCount() - 1;
        holder.card.setExpress(express);
        // position 0 holds the logistics header
        holder.card.setFirst(itemPosition == 1);
        // With only one entry, position 1 is also the maximum, so that row is both first and last.
        holder.card.setLast(itemPosition == maxPosition);
    }


    static class ItemHolder extends RecyclerView.ViewHolder {

        ExpressItemView card;

        ItemHolder(View itemView) {
            super(itemView);
            card = (ExpressItemView) itemView;
        }
    }
}
