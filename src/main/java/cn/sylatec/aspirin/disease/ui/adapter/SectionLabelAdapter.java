/*
 * Binds a plain text label row in a multi-type list, where the item itself is the label String.
 * The framework's hooks forward to protected create and bind methods, which subclasses can
 * override.
 */
package cn.sylatec.aspirin.disease.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.aspirin.disease.R;

import me.drakeet.multitype.ItemViewBinder;

public class SectionLabelAdapter extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // This binder must be registered only for String items. Any other item type throws
        // ClassCastException here.
        bindLabel((SectionLabelViewHolder) holder, (String) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        return createLabelViewHolder(layoutInflater, parent);
    }

    protected SectionLabelViewHolder createLabelViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.adapter_multitype_disease_section_label, parent, false);
        return new SectionLabelViewHolder(view);
    }

    protected void bindLabel(SectionLabelViewHolder holder, String label) {
        holder.labelView.setText(label);
    }

    static class SectionLabelViewHolder extends RecyclerView.ViewHolder {

        private final TextView labelView;

        SectionLabelViewHolder(View itemView) {
            super(itemView);
            // The root of the label layout must be a TextView, or this cast fails.
            labelView = (TextView) itemView;
        }
    }
}
