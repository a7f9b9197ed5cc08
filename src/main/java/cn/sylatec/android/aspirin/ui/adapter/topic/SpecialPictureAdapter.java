/*
 * Shows a SpecialPictureBean as an optional picture that can open a link when tapped. bindPicture
 * picks one of three states from the bean's two URLs. With no picture URL everything is hidden; a
 * picture without a link shows only the image; a picture with a link also shows the link label and
 * wires a click that opens the URL through NativeJumpManager and logs a tap event.
 */
package cn.sylatec.android.aspirin.ui.adapter.topic;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.stat.StatEvents;
import cn.sylatec.aspirin.bean.feed.SpecialPictureBean;
import cn.sylatec.aspirin.feature.common.glide.GlideUtil;
import cn.sylatec.aspirin.jump.NativeJumpManager;
import cn.sylatec.aspirin.util.DensityUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import me.drakeet.multitype.ItemViewBinder;

public class SpecialPictureAdapter extends ItemViewBinder {

    @NonNull
    @Override
    protected PictureViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindPicture((PictureViewHolder) holder, (SpecialPictureBean) item);
    }

    protected PictureViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.app_adapter_special_picture, parent, false);
        return new PictureViewHolder(view);
    }

    protected void bindPicture(PictureViewHolder holder, SpecialPictureBean bean) {
        Context context = holder.itemView.getContext();
        // Every branch sets the visibility of both views and the click listener, because a
        // recycled holder still carries whatever state its previous bean left; TextUtils.isEmpty
        // treats null and "" alike.
        if (!TextUtils.isEmpty(bean.pic_url)) {
            holder.image.setVisibility(View.VISIBLE);
            // The corner radius is 4 dp converted to pixels for this context; Glide center-crops
            // the picture before rounding, so the corners are cut from the cropped bounds.
            int cornerRadius = DensityUtils.dp2px(context, 4.0F);
            GlideUtil.with(holder.itemView)
                    .load(bean.pic_url)
                    .transform(new CenterCrop(), new RoundedCorners(cornerRadius))
                    .into(holder.image);
            if (!TextUtils.isEmpty(bean.href_url)) {
                holder.link.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(v -> {
                    NativeJumpManager.openUrl(context, bean.href_url);
                    StatEvents.onEvent(context, StatEvents.eventDidTapTypedSpecialTopic, "name", "图片");
                });
            } else {
                holder.link.setVisibility(View.GONE);
                // Clearing the listener stops a recycled row from opening the previous bean's
                // link.
                holder.itemView.setOnClickListener(null);
            }
        } else {
            holder.image.setVisibility(View.GONE);
            holder.link.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
        }
    }

    static class PictureViewHolder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final TextView link;

        PictureViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            link = (TextView) itemView.findViewById(R.id.link);
        }
    }
}
