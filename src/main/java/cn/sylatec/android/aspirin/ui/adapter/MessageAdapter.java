/*
 * Lists PersonMessageItem messages for a RecyclerView, with one extra footer row while loadingMore
 * is set. startLoadMore and finishLoadMore add and remove the footer by toggling the flag and
 * refreshing. Rows are built in code as a vertical LinearLayout: message rows hold two TextViews,
 * content over time, and the footer holds one. Taps on messages go to MessageItemListener with
 * their position, and taps on the footer go to MessageClickListener.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.android.aspirin.bean.personinfo.PersonMessageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre list: one row per message (content over its time, unread ones in bold),
 * then a "load more" row while a further page is being loaded or can be asked for.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_MESSAGE = 0;
    private static final int TYPE_FOOTER = 1;

    private final Context context;
    /**
     * Not final because setData replaces it. Until then it is the caller's own list, so it must
     * not be null.
     */
    private List<PersonMessageItem> items;
    private final MessageItemListener itemListener;
    private MessageClickListener clickListener;
    private boolean loadingMore;

    public MessageAdapter(Context context, List<PersonMessageItem> items, MessageItemListener itemListener) {
        this.context = context;
        this.items = items;
        this.itemListener = itemListener;
    }

    public void setClickListener(MessageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setData(List<PersonMessageItem> items) {
        // Unlike the constructor, setData copies the list, so later changes to the caller's list
        // do not show until setData is called again.
        this.items = new ArrayList<PersonMessageItem>(items);
        notifyDataSetChanged();
    }

    /** Shows the footer while the next page loads. */
    public void startLoadMore() {
        loadingMore = true;
        notifyDataSetChanged();
    }

    public void finishLoadMore() {
        loadingMore = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The footer is one row past the messages. For example, 10 messages while loading gives 11
        // rows, with the footer at position 10.
        return items.size() + (loadingMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or beyond the message count is the footer.
        return position < items.size() ? TYPE_MESSAGE : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // Padding is 16dp converted to pixels. At density 2.0 that is 32px left and right, and
        // half of that, 16px, top and bottom.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(new TextView(context));
        // The footer gets only the first TextView; onBindViewHolder touches the second one only
        // for message rows.
        if (viewType == TYPE_MESSAGE) {
            row.addView(new TextView(context));
        }
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        TextView first = (TextView) row.getChildAt(0);
        // The footer row shows a fixed text and forwards taps only; it reads no message.
        if (getItemViewType(position) == TYPE_FOOTER) {
            first.setText("加载中…");
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onLoadMoreClick();
                    }
                }
            });
            return;
        }
        final PersonMessageItem item = items.get(position);
        first.setText(item.getContent());
        // Status 0 is shown bold. Typeface is set in both branches so a recycled row never keeps
        // bold text from before.
        first.setTypeface(null, item.getStatus() == 0 ? Typeface.BOLD : Typeface.NORMAL);
        ((TextView) row.getChildAt(1)).setText(item.getCreate_time());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    // The position passed on is the one captured at bind time, not looked up again
                    // when the tap happens.
                    itemListener.onMessageClick(position, item);
                }
            }
        });
    }
}
