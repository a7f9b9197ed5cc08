/*
 * Binds failed upload items in a grid; each cell shows the item's image and asks the listener to
 * retry that position when tapped.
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

public class UploadFailAdapter extends ItemViewBinder {

    private UploadActionListener listener;

    public UploadFailAdapter(UploadActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object obj) {
        // Expects holders from createHolder and UploadItem data; registered for another type, the
        // cast throws ClassCastException.
        bindFailItem((UploadFailViewHolder) holder, (UploadItem) obj);
    }

    protected UploadFailViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.adapter_view_image_upload_fail, parent, false);
        return new UploadFailViewHolder(view);
    }

    protected void bindFailItem(UploadFailViewHolder holder, UploadItem item) {
        // item.tag is the image source handed to ImageLoader.
        ImageLoader.load(holder.itemView.getContext(), item.tag, holder.image);

        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                // The position is read at click time, not bind time, so it stays correct after
                // items above are added or removed; it is RecyclerView.NO_POSITION (-1) if the
                // item is already gone.
                listener.retryUpload(holder.getAdapterPosition());
            }
        });
    }

    static class UploadFailViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;

        UploadFailViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_grid_image);
        }
    }
}
