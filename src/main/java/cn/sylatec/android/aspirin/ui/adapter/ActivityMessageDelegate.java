/*
 * Supplies multitype list rows for activity messages, inflated from lay_usr_time_text_item. Every
 * row shows the same title and icon, plus the message's relative time and its HTML content. A red
 * dot stays visible while status is not 1. A tap only forwards to the listener given to the
 * constructor, which may be null.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.bean.common.MessageBean;
import cn.sylatec.aspirin.util.DateUtil;

/**
 * Used to display activity messages
 */

public class ActivityMessageDelegate
        extends me.drakeet.multitype.ItemViewBinder {

    private ActivityMessageListener listener;

    public ActivityMessageDelegate(ActivityMessageListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindMessage((ActivityMessageHolder) holder, (MessageBean) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater,
            ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    protected ActivityMessageHolder createHolder(LayoutInflater inflater,
            ViewGroup parent) {
        View view = inflater.inflate(R.layout.lay_usr_time_text_item, parent, false);
        return new ActivityMessageHolder(view);
    }

    protected void bindMessage(ActivityMessageHolder holder, MessageBean item) {
        holder.titleView.setText("活动消息");
        // Only status 1 hides the dot; 0 or any other value, such as 2, shows it.
        holder.redDotView.setVisibility(item.status == 1 ? View.GONE:View.VISIBLE);
        holder.dateView.setText(DateUtil.formatRelativeTime(item.create_time));
        holder.avatarView.setImageResource(R.drawable.ic_act_recommend);
        // Html.fromHtml turns the content's tags into styled text. Limiting the view to one line
        // keeps every row the same height however long the message is.
        holder.contentView.setText(Html.fromHtml(item.content));
        holder.contentView.setMaxLines(1);
        // The callback gets no message and does not change status here, so the red dot stays until
        // the item data changes and the row is bound again.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onActivityMessageClick();
            }
        });
    }

    static class ActivityMessageHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final View redDotView;
        private final TextView dateView;
        private final ImageView avatarView;
        private final TextView contentView;

        /**
         * Each id must exist in lay_usr_time_text_item; a missing one leaves the field null, and
         * bindMessage then throws a NullPointerException.
         */
        ActivityMessageHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
            redDotView = itemView.findViewById(R.id.view_red_dot);
            dateView = itemView.findViewById(R.id.tv_date);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            contentView = itemView.findViewById(R.id.tv_content);
        }
    }

    public interface ActivityMessageListener {
        /**
         * Callback for activity message
         */
        void onActivityMessageClick();
    }
}
