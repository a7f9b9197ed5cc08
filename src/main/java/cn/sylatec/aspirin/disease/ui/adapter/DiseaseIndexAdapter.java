/*
 * Binds a list row that shows a disease index label as plain text, as one item type in a
 * multi-type RecyclerView list. The framework's create and bind hooks forward to protected
 * methods, which subclasses can override.
 */
package cn.sylatec.aspirin.disease.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.disease.DiseaseIndexBean;
import cn.sylatec.aspirin.disease.R;

import me.drakeet.multitype.ItemViewBinder;

public class DiseaseIndexAdapter extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        // Both casts assume this binder is registered only for DiseaseIndexBean and only gets
        // holders it created itself. Anything else throws ClassCastException.
        bindIndex((IndexViewHolder) viewHolder, (DiseaseIndexBean) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return createIndexViewHolder(layoutInflater, viewGroup);
    }

    protected IndexViewHolder createIndexViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = layoutInflater.inflate(R.layout.adapter_multitype_disease_parent, parent, false);
        return new IndexViewHolder(view);
    }

    protected void bindIndex(IndexViewHolder holder, DiseaseIndexBean indexBean) {
        holder.indexView.setText(indexBean.index);
    }

    static class IndexViewHolder extends RecyclerView.ViewHolder {

        private final TextView indexView;

        IndexViewHolder(View itemView) {
            super(itemView);
            // The root view of the inflated layout must be a TextView, or this cast fails.
            indexView = (TextView) itemView;
        }
    }
}
