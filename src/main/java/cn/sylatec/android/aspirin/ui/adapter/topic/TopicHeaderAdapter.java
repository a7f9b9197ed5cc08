/*
 * Renders a FeedTopicBean as a header with an image and an optional caption. Every bind loads the
 * image through ImageLoader, scoped to the row view, and shows the caption only when the bean's
 * text is non-empty. Neither part responds to taps.
 */
package cn.sylatec.android.aspirin.ui.adapter.topic;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.bean.feed.FeedTopicBean;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;

import me.drakeet.multitype.ItemViewBinder;

public class TopicHeaderAdapter extends ItemViewBinder {

    @NonNull
    @Override
    protected TopicHeaderViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindTopic((TopicHeaderViewHolder) holder, (FeedTopicBean) item);
    }

    protected TopicHeaderViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.app_adapter_topic_header, parent, false);
        return new TopicHeaderViewHolder(view);
    }

    protected void bindTopic(TopicHeaderViewHolder holder, FeedTopicBean bean) {
        ImageLoader.load(holder.itemView, bean.pic_url, holder.image);
        // Null and empty text both hide the caption; setting visibility in both branches keeps a
        // recycled header from showing a stale caption.
        if (!TextUtils.isEmpty(bean.text)) {
            holder.text.setText(bean.text);
            holder.text.setVisibility(View.VISIBLE);
        } else {
            holder.text.setVisibility(View.GONE);
        }
    }

    static class TopicHeaderViewHolder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final TextView text;

        /**
         * Both children are looked up once here by id, so the layout must contain an image view
         * and a text view with those ids.
         */
        TopicHeaderViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
