/*
 * Shows a FeedDxysFaqBean as a FeedDefaultView row. A tap opens the FAQ detail route with the
 * bean's id, and a long press goes to an optional ItemActionListener. With no listener, taps also
 * record a feed click through EventNameHolder and long presses return false, leaving the event
 * unconsumed; with a listener, a long press reports action code 3.
 */
package cn.sylatec.android.aspirin.ui.feed.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.android.aspirin.ui.widget.FeedDefaultView;
import cn.sylatec.aspirin.analytics.EventNameHolder;
import cn.sylatec.aspirin.bean.feed.FeedDxysFaqBean;

import me.drakeet.multitype.ItemViewBinder;

public class FeedDxysFaqAdapter extends ItemViewBinder {

    private ItemActionListener listener;

    public FeedDxysFaqAdapter() {}

    public FeedDxysFaqAdapter(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected DxysFaqViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, @NonNull Object item) {
        bindDxysFaq((DxysFaqViewHolder) vh, (FeedDxysFaqBean) item);
    }

    protected DxysFaqViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        FeedDefaultView view = new FeedDefaultView(parent.getContext());
        return new DxysFaqViewHolder(view);
    }

    protected void bindDxysFaq(DxysFaqViewHolder holder, FeedDxysFaqBean bean) {
        holder.view.bindFaq(bean);
        holder.itemView.setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/clovedoctor/faq/detail")
                    .withInt("faq_id", bean.id)
                    .navigation();
            // The feed click is recorded after navigation starts, and only when this binder has no
            // listener.
            if (listener == null) {
                EventNameHolder.setFeedClickEvent();
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            boolean handled = false;
            if (listener != null) {
                handled = true;
                // The position is read when the press happens, so it can be
                // RecyclerView.NO_POSITION for a row that is being removed.
                listener.onItemAction(3, bean.id, holder.getAdapterPosition());
            }
            // Returning false when there is no listener lets the platform treat the press as not
            // consumed.
            return handled;
        });
    }

    static class DxysFaqViewHolder extends RecyclerView.ViewHolder {

        private final FeedDefaultView view;

        DxysFaqViewHolder(View itemView) {
            super(itemView);
            view = (FeedDefaultView) itemView;
        }
    }
}
