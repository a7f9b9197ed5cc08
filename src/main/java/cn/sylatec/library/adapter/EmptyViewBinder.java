/*
 * Inflates and fills the empty-state row from an EmptyItem: onCreateViewHolder goes through
 * createHolder, whose holder finds the icon, title and description views once, and
 * onBindViewHolder casts both arguments and passes them to bindEmptyView.
 */
package cn.sylatec.library.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import me.drakeet.multitype.ItemViewBinder;

class EmptyViewBinder extends ItemViewBinder {
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindEmptyView((EmptyViewHolder) holder, (EmptyItem) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    protected EmptyViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R2.Layout2.adapter_multitype_empty_view, parent, false);
        EmptyViewHolder viewHolder = new EmptyViewHolder(view);
        return viewHolder;
    }

    /**
     * Each field is applied only when set, and a resource ID above 0 is applied after the matching
     * string, so an item with both shows the resource text. Unset fields leave whatever the
     * layout, or a recycled holder, last showed. The icon goes through Glide tied to the row's
     * view.
     */
    protected void bindEmptyView(EmptyViewHolder holder, EmptyItem item) {
        if (!TextUtils.isEmpty(item.title)) {
            holder.title.setText(item.title);
        }
        if (item.titleResId > 0) {
            holder.title.setText(item.titleResId);
        }
        if (!TextUtils.isEmpty(item.desc)) {
            holder.desc.setText(item.desc);
        }
        if (item.descResId > 0) {
            holder.desc.setText(item.descResId);
        }
        if (item.iconResId > 0) {
            Glide.with(holder.itemView).load(item.iconResId).into(holder.icon);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;
        private final TextView title;
        private final TextView desc;

        /**
         * Views are looked up here once and reused on every later bind of this holder.
         */
        EmptyViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R2.Id.dxy_empty_icon);
            title = (TextView) itemView.findViewById(R2.Id.dxy_empty_title);
            desc = (TextView) itemView.findViewById(R2.Id.dxy_empty_desc);
        }
    }

}
