/*
 * Shows a fixed label row in a MultiType list. The layout is inflated once per holder and
 * bindLabel sets nothing, so the SelfLabelItem carries no data.
 */
package cn.sylatec.aspirin.askdoctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.askdoctor.R;
import me.drakeet.multitype.ItemViewBinder;

public class SelfLabelAdapter extends ItemViewBinder {

    protected SelfLabelViewHolder createPlaceholderHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.adapter_multitype_family_member_label_for_mel,
                parent, false);
        return new SelfLabelViewHolder(view);
    }

    /**
     * There is nothing to fill, and the view holder keeps no child references.
     */
    protected void bindLabel(SelfLabelViewHolder holder, SelfLabelItem item) {

    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // The cast requires this binder to be registered for SelfLabelItem items.
        bindLabel((SelfLabelViewHolder) holder, (SelfLabelItem) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createPlaceholderHolder(inflater, parent);
    }

    public static class SelfLabelViewHolder extends RecyclerView.ViewHolder {
        public SelfLabelViewHolder(View itemView) {
            super(itemView);
        }
    }
}
