/*
 * Shows the user's added channels, maps holding a "name" among others, as text rows in an order
 * kept in its own list. moveItem, called while dragging, changes that list and the row order shown
 * together. A tap reports the channel at the row's current place to
 * ChannelListener.onChannelRemove; the adapter does not take it out itself, a new list comes in
 * through setData.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.util.drag.ChannelManageCallback;
import cn.sylatec.android.aspirin.ui.activity.article.ChannelListener;

/**
 * The channels the user added, in their order; a tap takes one away, a drag (see ItemTouchCallback)
 * reorders them. {@link #items} holds the current order.
 */
public class ChannelAddedAdapter extends RecyclerView.Adapter<CommonViewHolder> {
    /**
     * Public so the current order can be read after drags.
     */
    public List<Map<String, String>> items = new ArrayList<>();
    private final Activity activity;
    private final ChannelListener listener;

    public ChannelAddedAdapter(Activity activity, List<Map<String, String>> items, ChannelManageCallback callback,
            ChannelListener listener) {
        this.activity = activity;
        this.listener = listener;
        setData(items);
    }

    public void setData(List<Map<String, String>> data) {
        // The list is copied, so moves never change the list the caller passed in.
        items = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /** Moves a channel from one place to another; false when either place is outside the list. */
    public boolean moveItem(int from, int to) {
        // Refuses any move with an index outside 0..size-1 and leaves the list untouched.
        if (from < 0 || to < 0 || from >= items.size() || to >= items.size()) return false;
        // Example: [A, B, C] with from 0 and to 2 removes A to give [B, C], then inserts it at 2,
        // giving [B, C, A].
        items.add(to, items.remove(from));
        notifyItemMoved(from, to);
        return true;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonViewHolder(activity.getLayoutInflater().inflate(R.layout.item_text_oldarticle, parent, false));
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder holder, int position) {
        holder.setText(R.id.oldarticle_text, items.get(position).get("name"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because moveItem shifts rows without binding
                // them again; taps on a row no longer bound to data are ignored.
                int at = holder.getAdapterPosition();
                if (at != RecyclerView.NO_POSITION && listener != null) listener.onChannelRemove(items.get(at));
            }
        });
    }
}
