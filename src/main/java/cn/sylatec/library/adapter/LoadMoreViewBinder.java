/*
 * Draws the footer row shown while more pages remain: createHolder inflates the load-more layout
 * and finds its icon, and onBindViewHolder casts its arguments and forwards to bindLoadMore, which
 * plays the loading drawable as a GIF through Glide.
 */
package cn.sylatec.library.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import me.drakeet.multitype.ItemViewBinder;

class LoadMoreViewBinder extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object items) {
        // The casts hold only for LoadMoreItem rows whose holders came from createHolder; anything
        // else throws ClassCastException.
        bindLoadMore((LoadMoreViewHolder) holder, (LoadMoreItem) items);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    protected LoadMoreViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R2.Layout2.adapter_multitype_load_more, parent, false);
        LoadMoreViewHolder viewHolder = new LoadMoreViewHolder(view);
        return viewHolder;
    }

    protected void bindLoadMore(LoadMoreViewHolder holder, LoadMoreItem item) {
        // Runs on every bind, including a recycled holder; Glide tied to the row view replaces any
        // earlier load into the same icon.
        Glide.with(holder.itemView).asGif().load(R2.Drawable2.loading).into(holder.icon);
    }

    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;

        LoadMoreViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R2.Id.dxy_load_more_icon);
        }
    }
}
