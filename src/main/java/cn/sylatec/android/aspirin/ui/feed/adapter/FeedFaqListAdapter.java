/*
 * Shows a FeedFaqListBean as a FeedDefaultView row that opens the FAQ list route on tap, passing
 * the bean's id under faq_id. It follows the same listener rule as the drug and Dxys FAQ binders.
 * Without an ItemActionListener, a tap also records a feed click and a long press is not consumed;
 * with one, a long press reports action code 2 with the id and the row's current position.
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
import cn.sylatec.aspirin.bean.feed.FeedFaqListBean;

import me.drakeet.multitype.ItemViewBinder;

public class FeedFaqListAdapter extends ItemViewBinder {

    private ItemActionListener listener;

    public FeedFaqListAdapter() {}

    public FeedFaqListAdapter(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected FaqListViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, @NonNull Object item) {
        bindFaqList((FaqListViewHolder) vh, (FeedFaqListBean) item);
    }

    protected FaqListViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        FeedDefaultView view = new FeedDefaultView(parent.getContext());
        return new FaqListViewHolder(view);
    }

    protected void bindFaqList(FaqListViewHolder holder, FeedFaqListBean bean) {
        // Content and both listeners are replaced on every bind, so a recycled row never keeps the
        // previous bean's id in its handlers.
        holder.view.bindFaqList(bean);
        holder.itemView.setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/clovedoctor/faq/list")
                    .withInt("faq_id", bean.id)
                    .navigation();
            if (listener == null) {
                EventNameHolder.setFeedClickEvent();
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            boolean handled = false;
            if (listener != null) {
                handled = true;
                // getAdapterPosition is read when the press happens and may be
                // RecyclerView.NO_POSITION while the row is being removed.
                listener.onItemAction(2, bean.id, holder.getAdapterPosition());
            }
            return handled;
        });
    }

    static class FaqListViewHolder extends RecyclerView.ViewHolder {

        private final FeedDefaultView view;

        FaqListViewHolder(View itemView) {
            super(itemView);
            view = (FeedDefaultView) itemView;
        }
    }
}
