/*
 * Renders a TargetConfigBean as one row that holds its own horizontally scrolling list of targets.
 * Each holder builds its inner RecyclerView, layout manager and TargetListAdapter once in its
 * constructor. Each bind then only hands the bean's target list to that inner adapter and
 * refreshes it.
 */
package cn.sylatec.android.aspirin.ui.adapter.topic;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.bean.feed.TargetBean;
import cn.sylatec.aspirin.bean.feed.TargetConfigBean;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HorizontalTargetAdapter extends ItemViewBinder {

    @NonNull
    @Override
    protected TargetListHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindTargets((TargetListHolder) holder, (TargetConfigBean) item);
    }

    protected TargetListHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.app_adapter_horizontal_target, parent, false);
        return new TargetListHolder(view);
    }

    protected void bindTargets(TargetListHolder holder, TargetConfigBean bean) {
        holder.setTargets(bean.targets);
    }

    /**
     * Each outer holder has one inner adapter, so a recycled row reuses its nested list instead of
     * creating a new one on every bind.
     */
    static final class TargetListHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private TargetListAdapter adapter;

        TargetListHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.post_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new TargetListAdapter();
            recyclerView.setAdapter(adapter);
        }

        /**
         * TargetListAdapter.setTargets only stores the reference and does not notify, so the
         * notifyDataSetChanged call here is what makes the nested list redraw; a null list shows
         * zero items.
         */
        private void setTargets(List<TargetBean> targets) {
            adapter.setTargets(targets);
            adapter.notifyDataSetChanged();
        }
    }
}
