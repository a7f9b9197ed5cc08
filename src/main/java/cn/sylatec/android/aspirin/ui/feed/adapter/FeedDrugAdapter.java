/*
 * Shows a FeedDrugBean as a FeedSimpleView row whose tap opens the drug route and whose long press
 * goes to an optional ItemActionListener. The listener chosen at construction decides two things
 * for every row. With no listener, a tap also records a feed click through EventNameHolder and a
 * long press is left unhandled. With a listener, taps skip that record and a long press reports
 * action code 8 with the drug id and the row's current position.
 */
package cn.sylatec.android.aspirin.ui.feed.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.android.aspirin.ui.widget.FeedSimpleView;
import cn.sylatec.aspirin.analytics.EventNameHolder;
import cn.sylatec.aspirin.bean.feed.FeedDrugBean;
import cn.sylatec.aspirin.util.ToastUtils;
import cn.sylatec.aspirin.util.ViewHelper;

import me.drakeet.multitype.ItemViewBinder;

public class FeedDrugAdapter extends ItemViewBinder {

    /**
     * Null when the no-argument constructor is used; every check in bindDrug depends on this
     * field.
     */
    private ItemActionListener listener;

    public FeedDrugAdapter() {}

    public FeedDrugAdapter(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected DrugViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, @NonNull Object item) {
        bindDrug((DrugViewHolder) vh, (FeedDrugBean) item);
    }

    protected DrugViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        FeedSimpleView view = new FeedSimpleView(parent.getContext());
        ViewHelper.apply(view);
        return new DrugViewHolder(view);
    }

    protected void bindDrug(DrugViewHolder holder, FeedDrugBean bean) {
        holder.view.bindDrug(bean);
        holder.itemView.setOnClickListener(v -> {
            // Only ids above zero navigate; an id of zero or below shows a toast instead and
            // records nothing.
            if (bean.id > 0) {
                ARouter.getInstance()
                        .build("/clovedoctor/drug/multiple")
                        .withInt("drugId", bean.id)
                        .withString("drugName", bean.drug_name)
                        .navigation();
                if (listener == null) {
                    EventNameHolder.setFeedClickEvent();
                }
            } else {
                ToastUtils.showToast("药品详情建设中！！！");
            }
        });
        // Long press is only handled when a listener was supplied
        holder.itemView.setOnLongClickListener(v -> {
            boolean handled = false;
            if (listener != null) {
                handled = true;
                // getAdapterPosition is read when the press happens, so it reflects moves since
                // binding and can be RecyclerView.NO_POSITION if the row is being removed.
                listener.onItemAction(8, bean.id, holder.getAdapterPosition());
            }
            return handled;
        });
    }

    static class DrugViewHolder extends RecyclerView.ViewHolder {

        private final FeedSimpleView view;

        DrugViewHolder(View itemView) {
            super(itemView);
            view = (FeedSimpleView) itemView;
        }
    }
}
