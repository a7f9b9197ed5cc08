/*
 * Adapts the chat's mutable DrugMessage list to a RecyclerView. insert, update and removeItem
 * change the list in place and notify only the affected row. Each row's text and alignment depend
 * on the message type. A tap is routed by type: drug rows go to the callback's detail view,
 * suggestion rows are asked again as questions, and all other rows go to the item listener.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.android.aspirin.entity.message.DrugMessage;

import java.util.List;

/**
 * The rows of the v2 drug-advisory chat over the screen's own message list: questions on the
 * right, everything else on the left. A drug row shows the drug, a suggestion asks itself, other
 * rows go to the item listener.
 */
public class DrugAdvisoryAdapter extends RecyclerView.Adapter<DrugAdvisoryAdapter.ViewHolder> {

    private final Context context;
    /**
     * This list is shared with the screen and changed in place, so it must be modifiable.
     */
    private final List<DrugMessage> messages;
    private final ChatItemListener itemListener;
    private final DrugAdvisoryCallback callback;

    public DrugAdvisoryAdapter(Context context, List<DrugMessage> messages, ChatItemListener itemListener,
            DrugAdvisoryCallback callback) {
        this.context = context;
        this.messages = messages;
        this.itemListener = itemListener;
        this.callback = callback;
    }

    /**
     * position must be between 0 and size, inclusive. Any other value makes List.add throw.
     */
    public void insert(DrugMessage message, int position) {
        messages.add(position, message);
        notifyItemInserted(position);
    }

    /** Puts the message in place of the row at position (the "typing" row becomes its answer). */
    public void update(DrugMessage message, int position) {
        // An out-of-range position appends the message instead. With 3 messages, update at 5
        // inserts the message at index 3.
        if (position < 0 || position >= messages.size()) {
            insert(message, messages.size());
            return;
        }
        messages.set(position, message);
        notifyItemChanged(position);
    }

    public void removeItem(int position) {
        // An out-of-range position is ignored without any error.
        if (position >= 0 && position < messages.size()) {
            messages.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        // Unlike the other adapters, this one does not accept a null list.
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The message type is used as the view type, but every type inflates the same layout. Rows
        // differ only in how they are bound.
        return messages.get(position).type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DrugMessage message = messages.get(position);
        // A typing placeholder row shows fixed text in place of its content.
        holder.text.setText(message.type == DrugMessage.TYPE_TYPING ? "正在输入…" : message.content);
        // Questions are aligned to the end, and all other types to the start.
        holder.text.setGravity(message.type == DrugMessage.TYPE_QUESTION ? Gravity.END : Gravity.START);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callback is used without a null check, so it must be set whenever drug or
                // suggestion rows are present.
                if (message.type == DrugMessage.TYPE_DRUG) {
                    callback.showDrugDetail(message);
                } else if (message.type == DrugMessage.TYPE_SUGGESTION) {
                    // A suggestion's own content is sent back as a new question.
                    callback.askQuestion(message.content);
                } else if (itemListener != null) {
                    itemListener.onMessageClick(message);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
