/*
 * Binds uploaded grid items with a delete icon and a tap action that depends on the item's checked
 * flag. Checked items show the play icon and open a preview of item.tag, while other items ask the
 * listener to upload their position.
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

public class UploadSuccessAdapter extends ItemViewBinder {

    private UploadActionListener listener;

    public UploadSuccessAdapter(UploadActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object obj) {
        // Expects UploadItem data; other types throw ClassCastException at the cast.
        bindItem((UploadSuccessViewHolder) holder, (UploadItem) obj);
    }

    protected UploadSuccessViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.adapter_view_image_upload_success, parent, false);
        return new UploadSuccessViewHolder(view);
    }

    protected void bindItem(UploadSuccessViewHolder holder, UploadItem item) {
        ImageLoader.load(holder.itemView.getContext(), item.tag, holder.image);
        // checked drives both the play icon here and the tap action below, so the two always
        // agree.
        holder.playIcon.setVisibility(item.checked ? View.VISIBLE : View.GONE);

        holder.deleteIcon.setOnClickListener(view -> {
            if (listener != null) {
                // Read at click time so that deletes shift later positions correctly; the value is
                // -1 (NO_POSITION) if the item was already removed.
                listener.deleteItem(holder.getAdapterPosition());
            }
        });

        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                // e.g. checked=true previews the tag path, and checked=false calls uploadItem with
                // the current position; without a listener taps do nothing.
                if (item.checked) {
                    listener.previewPicture(item.tag);
                } else {
                    listener.uploadItem(holder.getAdapterPosition());
                }
            }
        });
    }

    static class UploadSuccessViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private ImageView playIcon;
        private ImageView deleteIcon;

        UploadSuccessViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_grid_image);
            playIcon = view.findViewById(R.id.iv_play);
            deleteIcon = view.findViewById(R.id.tv_picture_del);
        }
    }
}
