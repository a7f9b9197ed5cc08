/*
 * Supplies multitype list rows for MessageBean items, inflated from lay_my_msg_list_item, showing
 * only the HTML content. The text is dark when status is 0 and grey for any other status. A tap
 * sets status 0 to 1, notifies the listener and then opens the first URL found in the content. A
 * long press only notifies the listener. The listener may be null.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.bean.common.MessageBean;
import cn.sylatec.aspirin.jump.NativeJumpManager;
import cn.sylatec.aspirin.util.UrlExtractor;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageDelegate extends me.drakeet.multitype.ItemViewBinder {

    private MessageActionListener listener;

    public MessageDelegate(MessageActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindMessage((MessageHolder) holder, (MessageBean) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater,
            ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    protected MessageHolder createHolder(LayoutInflater inflater,
            ViewGroup parent) {
        View view = inflater.inflate(R.layout.lay_my_msg_list_item, parent, false);
        return new MessageHolder(view);
    }

    protected void bindMessage(MessageHolder holder, MessageBean item) {
        Context ctx = holder.itemView.getContext();
        if (item.status == 0) {
            holder.contentView.setTextColor(android.support.v4.content.ContextCompat.getColor(ctx, R.color.color_000000));
        } else {
            holder.contentView.setTextColor(android.support.v4.content.ContextCompat.getColor(ctx, R.color.color_999999));
        }
        holder.contentView.setText(Html.fromHtml(item.content));
        holder.itemView.setOnClickListener(v -> {
            // Only the bean's status changes here. The text colour stays dark until the row is
            // bound again, for example after the listener refreshes the list.
            if (item.status == 0) {
                item.status = 1;
            }
            if (listener != null) {
                listener.onMessageClick(item);
            }
            // Runs after the listener, so the listener already sees status 1 when a link opens.
            openLink(ctx, item);
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onMessageLongClick(item);
            }
            // Returning true consumes the long press, so Android does not also fire the click
            // listener for it.
            return true;
        });
    }

    /**
     * 跳转对应链接
     */
    private void openLink(Context ctx, MessageBean item) {
        String html = item.content;
        String url;
        List<String> urls = UrlExtractor.Companion.extractUrls(html);
        // When the content has no URL, a tap opens nothing.
        if (!urls.isEmpty()) {
            url = urls.get(0);
            // The regex takes the text after data-cid=' up to the next quote followed by a space
            // or '>'. For example, content with data-cid='42'> and a first URL containing #comment
            // opens that URL plus "/42". If no data-cid is found, "/0" is appended.
            if (url.contains("#comment")) {
                url += "/" + extractNumber(html, "(?<=data-cid=').*?(?='[ >]+)");
            }
            NativeJumpManager.openUrl(ctx, url);
        }
    }

    /**
     * 正则表达式获取html中指定属性值
     */
    private int extractNumber(String str, String reg) {
        Pattern pattern = Pattern.compile(reg);
        Matcher m = pattern.matcher(str);
        String number = "";
        // Only the first match is used. No match, a non-numeric value or one too large for int
        // makes parseInt throw, and the method returns 0.
        if (m.find()) {
            number = m.group(0);
        }
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static class MessageHolder extends RecyclerView.ViewHolder {

        private final TextView contentView;

        MessageHolder(View itemView) {
            super(itemView);
            this.contentView = itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Used to listen to messages
     */
    public interface MessageActionListener {
        void onMessageClick(MessageBean message);

        void onMessageLongClick(MessageBean message);
    }
}
