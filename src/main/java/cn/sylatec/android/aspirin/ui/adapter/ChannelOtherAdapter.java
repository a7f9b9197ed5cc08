/*
 * Shows a copy of the channels the user has not added, each as "+ " and its name. A tap passes
 * that channel's map to ChannelListener.onChannelAdd; the adapter does not take it out of its list
 * itself, a new list arrives through setData.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.article.ChannelListener;

/**
 * The channels the user has not added; a tap adds one.
 */
public class ChannelOtherAdapter extends RecyclerView.Adapter<CommonViewHolder> {
    private List<Map<String, String>> items = new ArrayList<>();
    private final Activity activity;
    private final ChannelListener listener;

    public ChannelOtherAdapter(Activity activity, List<Map<String, String>> items, ChannelListener listener) {
        this.activity = activity;
        this.listener = listener;
        setData(items);
    }

    public void setData(List<Map<String, String>> data) {
        // The list is copied, so the caller's list is never changed here.
        items = new ArrayList<>(data);
        notifyDataSetChanged();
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
        // The "+ " prefix marks the row as one that adds its channel.
        holder.setText(R.id.oldarticle_text, "+ " + items.get(position).get("name"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time; a row no longer bound to data reports nothing.
                int at = holder.getAdapterPosition();
                if (at != RecyclerView.NO_POSITION && listener != null) listener.onChannelAdd(items.get(at));
            }
        });
    }
}
