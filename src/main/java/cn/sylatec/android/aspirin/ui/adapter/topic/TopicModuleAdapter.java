/*
 * Binds feed topic module items in a multitype RecyclerView list. It inflates one item layout and
 * fills a title, an image and a text, each shown only when its field is non-empty. Rows are
 * recycled, so each field's else branch must reset visibility, or a previous item's content would
 * show through.
 */
package cn.sylatec.android.aspirin.ui.adapter.topic;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.bean.feed.FeedTopicModuleBean;
import cn.sylatec.aspirin.feature.common.glide.GlideUtil;
import cn.sylatec.aspirin.util.DensityUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class TopicModuleAdapter extends me.drakeet.multitype.ItemViewBinder {

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        // Both casts are unchecked, so this binder must only receive TopicViewHolder and
        // FeedTopicModuleBean, or a ClassCastException is thrown.
        bindTopic((TopicViewHolder) holder, (FeedTopicModuleBean) data);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createTopicViewHolder(inflater, parent);
    }

    protected TopicViewHolder createTopicViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = inflater.inflate(R.layout.app_adapter_topic_item, parent, false);
        TopicViewHolder holder = new TopicViewHolder(view);
        return holder;
    }

    protected void bindTopic(TopicViewHolder holder, FeedTopicModuleBean item) {
        if (!TextUtils.isEmpty(item.title)) {
            holder.titleView.setText(item.title);
            holder.titleLayout.setVisibility(View.VISIBLE);

        } else {
            // An empty or null title hides the whole title layout, not just the text view.
            holder.titleLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.pic_url)) {
            holder.imageView.setVisibility(View.VISIBLE);
            // The corner radius is 4 dp in pixels, for example 8 px at a density of 2.0.
            // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped
            // image.
            int radius = DensityUtils.dp2px(holder.itemView.getContext(), 4.0F);
            GlideUtil.with(holder.itemView)
                    .load(item.pic_url)
                    .transform(new CenterCrop(), new RoundedCorners(radius))
                    .into(holder.imageView);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.text)) {
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText(item.text);
        } else {
            holder.textView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the four child views once per inflated row, so binding does not search the view
     * tree again.
     */
    static class TopicViewHolder extends RecyclerView.ViewHolder {
        private final View titleLayout;
        private final TextView titleView;
        private final ImageView imageView;
        private final TextView textView;

        TopicViewHolder(View convertView) {
            super(convertView);
            titleLayout = convertView.findViewById(R.id.title_layout);
            titleView = (TextView) convertView.findViewById(R.id.title);
            imageView = (ImageView) convertView.findViewById(R.id.image);
            textView = (TextView) convertView.findViewById(R.id.text);
        }
    }
}
