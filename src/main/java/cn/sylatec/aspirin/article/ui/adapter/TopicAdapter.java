/*
 * Shows a topic name row in a MultiType RecyclerView list. The items are plain Strings, each set
 * as the text of one TextView in an inflated layout.
 */
package cn.sylatec.aspirin.article.ui.adapter;

import cn.sylatec.aspirin.article.R;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import me.drakeet.multitype.ItemViewBinder;

public class TopicAdapter extends ItemViewBinder {

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // The item itself is the topic name; any item that is not a String throws
        // ClassCastException here.
        bindTopic((TopicViewHolder) holder, (String) item);
    }

    protected TopicViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.article_activity_header_topic, parent, false);
        return new TopicViewHolder(view);
    }

    protected void bindTopic(TopicViewHolder viewHolder, String topicName) {
        // Setting the text on each bind overwrites what a reused row showed; a null name shows as
        // empty text.
        viewHolder.topicNameText.setText(topicName);
    }

    static class TopicViewHolder extends RecyclerView.ViewHolder {
        private final TextView topicNameText;

        TopicViewHolder(View v) {
            super(v);
            // The id must exist in article_activity_header_topic, or the field is null and binding
            // throws.
            topicNameText = v.findViewById(R.id.tv_article_topic_name);
        }
    }
}
