/*
 * Binds items whose upload is in progress. Each cell shows only the item's image from tag, with no
 * listener and no click handling, so tapping an uploading cell triggers no action.
 */
package cn.sylatec.aspirin.feature.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;

import me.drakeet.multitype.ItemViewBinder;

public class UploadingAdapter extends ItemViewBinder {

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object obj) {
        // Casts the item to UploadItem; registering this binder for another type fails at bind
        // time.
        bindItem((UploadingViewHolder) holder, (UploadItem) obj);
    }

    protected UploadingViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.adapter_view_image_uploading, parent, false);
        return new UploadingViewHolder(view);
    }

    protected void bindItem(UploadingViewHolder holder, UploadItem item) {
        // Uses the same tag-to-ImageLoader path as the other upload binders, so the image stays
        // the same as the item changes state.
        ImageLoader.load(holder.itemView.getContext(), item.tag, holder.image);
    }

    static class UploadingViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;

        UploadingViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_grid_image);
        }
    }

}
