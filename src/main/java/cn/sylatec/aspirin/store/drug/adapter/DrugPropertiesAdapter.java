/*
 * Binds DrugPropertiesBean items in a MultiType list to rows inflated from drug_properties_item,
 * each showing a title and a content text. The holder finds both TextViews once, when it is
 * created. Each bind only sets their text, so rows keep no listeners or other state.
 */
package cn.sylatec.aspirin.store.drug.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.drugs.DrugPropertiesBean;
import cn.sylatec.aspirin.store.R;

import me.drakeet.multitype.ItemViewBinder;

public class DrugPropertiesAdapter extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindProperties((PropertiesViewHolder) holder, (DrugPropertiesBean) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected PropertiesViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new PropertiesViewHolder(inflater.inflate(R.layout.drug_properties_item, parent, false));
    }

    /**
     * onBindViewHolder casts every item to DrugPropertiesBean, so this binder must only receive
     * items of that class.
     */
    protected void bindProperties(PropertiesViewHolder viewHolder, DrugPropertiesBean item) {
        viewHolder.titleView.setText(item.title);
        viewHolder.contentView.setText(item.content);
    }

    static class PropertiesViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView contentView;

        /**
         * Both ids must exist in the inflated layout. Otherwise findViewById yields null and
         * setting text on it during bind throws.
         */
        PropertiesViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            contentView = itemView.findViewById(R.id.content);
        }
    }
}
