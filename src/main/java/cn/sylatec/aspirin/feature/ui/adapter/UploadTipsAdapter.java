/*
 * Binds text-only tip rows for the upload list, showing each item's label; it takes no listener
 * and sets no click handling.
 */
package cn.sylatec.aspirin.feature.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.aspirin.feature.R;

import me.drakeet.multitype.ItemViewBinder;

public class UploadTipsAdapter extends ItemViewBinder {

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object obj) {
        // Only label is read from the UploadItem; tag and checked are ignored here.
        bindItem((UploadTipsViewHolder) holder, (UploadItem) obj);
    }

    protected UploadTipsViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.adapter_view_image_upload_tips, parent, false);
        return new UploadTipsViewHolder(view);
    }

    protected void bindItem(UploadTipsViewHolder holder, UploadItem item) {
        holder.tipsText.setText(item.label);
    }

    static class UploadTipsViewHolder extends RecyclerView.ViewHolder {
        TextView tipsText;

        UploadTipsViewHolder(View view) {
            super(view);
            // The label goes into the view with id name in adapter_view_image_upload_tips.
            tipsText = view.findViewById(R.id.name);
        }
    }
}
