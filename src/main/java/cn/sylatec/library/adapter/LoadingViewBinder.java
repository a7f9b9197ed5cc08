/*
 * Draws the whole-list loading row that initBinders and reset show: createHolder inflates the
 * loading layout and finds its icon, and each bind plays the loading drawable as a GIF through
 * Glide.
 */
package cn.sylatec.library.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import me.drakeet.multitype.ItemViewBinder;

class LoadingViewBinder extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object items) {
        bindLoading((LoadingViewHolder) holder, (LoadingItem) items);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    protected LoadingViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R2.Layout2.adapter_multitype_loading, parent, false);
        LoadingViewHolder viewHolder = new LoadingViewHolder(view);
        return viewHolder;
    }

    protected void bindLoading(LoadingViewHolder holder, LoadingItem item) {
        Glide.with(holder.itemView).asGif().load(R2.Drawable2.loading).into(holder.icon);
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;

        LoadingViewHolder(View itemView) {
            super(itemView);
            // Uses the same view ID as the load-more holder, so the loading layout needs a view
            // with that ID; without it findViewById returns null and icon stays null.
            icon = (ImageView) itemView.findViewById(R2.Id.dxy_load_more_icon);
        }
    }
}
