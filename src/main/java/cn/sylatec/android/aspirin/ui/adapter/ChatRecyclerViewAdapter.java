/*
 * Feeds a chat list to RecyclerView and uses each message's type number both as its view type and
 * to pick a row layout and holder. The list is the caller's own object, not a copy. addMessage and
 * prependMessages edit it in place and then send the matching change notice, so any other edit to
 * that list needs its own notify call. When a message is added, a trailing loading or
 * disease-select row is dropped first, and the new message's non-empty tips go to the tips
 * listener.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.network.RequestManager;
import cn.sylatec.android.aspirin.common.utils.NetUtil;
import cn.sylatec.android.aspirin.bean.AdvisoryMessageBean;
import cn.sylatec.android.aspirin.ui.widget.MessageClickListener;

import java.util.List;

public class ChatRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A single click handler, created with this adapter, is shared by every message view the
     * adapter binds.
     */
    private MessageClickListener messageClickListener = new MessageClickHandler(this);

    private List<AdvisoryMessageBean> messages;

    Context context;
    /**
     * Receives the tips of newly added messages. It is called without a null check whenever a
     * message with tips is added.
     */
    ChatItemClickListener tipsListener;

    public ChatRecyclerViewAdapter(Context context, List<AdvisoryMessageBean> messages, ChatItemClickListener tipsListener) {
        this.tipsListener = tipsListener;
        this.messages = messages;
        this.context = context;
    }

    private AdvisoryMessageBean getItem(int position) {
        return messages.get(position);
    }

    /**
     * Insert new message to list.
     */
    public void addMessage(AdvisoryMessageBean bean) {
        //要插入之前移除loading
        if (messages.size() > 0 && (getItem(messages.size() - 1).getMessageType() == 2 || getItem(messages.size() - 1).getMessageType() == 6)) {
            // The list shrinks first, so the new size equals the old last index. With 5 rows and a
            // loading row at index 4, the size drops to 4 and row 4 is reported removed; the new
            // message is then inserted at index 4.
            messages.remove(messages.size() - 1);
            notifyItemRemoved(messages.size());
        }
        messages.add(bean);
        notifyItemInserted(messages.size() - 1);
        if (bean.getTips() != null && bean.getTips().size() > 0) {
            tipsListener.showTips(bean.getTips());
        }
    }

    /**
     * Adds older messages at the top. With 10 rows and 3 prepended, the new rows take positions 0
     * to 2 and the old rows shift to 3 to 12.
     */
    public void prependMessages(List<AdvisoryMessageBean> list) {
        messages.addAll(0, list);
        notifyItemRangeInserted(0, list.size());
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The raw message type is the view type, so the type cases in onCreateViewHolder and
        // onBindViewHolder must stay in step.
        return getItem(position).getMessageType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final AdvisoryMessageBean bean = getItem(position);
        if (getItemViewType(position) == 0
                || getItemViewType(position) == 1) {
            ChatRecyclerViewAdapter$LeftViewHolder holder = (ChatRecyclerViewAdapter$LeftViewHolder) viewHolder;
            holder.mMessageView.setOnMessageClickLisenter(messageClickListener);
            holder.mMessageView.setMessageText(bean.getMessage());
            if (bean.getResultLists().size() > 0) {
                holder.mMessageView.setListItem(bean.getResultLists());
            }
            // Left rows are kept out of the recycle pool, so a holder filled for one message is
            // not reused for another.
            holder.setIsRecyclable(false);
        } else if (getItemViewType(position) == 4) {
            ChatRecyclerViewAdapter$RightViewHolder holder = (ChatRecyclerViewAdapter$RightViewHolder) viewHolder;

            holder.mMessageView.setMessageText(bean.getMessage());
            holder.mMessageView.setOnMessageClickLisenter(messageClickListener);

            // The avatar is requested only when one is stored for the user; the callback gets this
            // adapter and holder.
            if (NetUtil.hasUserAvatar(context)) {
                ImageLoadCallback callback = new ImageLoadCallback(this, holder);
                RequestManager.getInstance().loadImage(NetUtil.getUserAvatar(context), callback);
            }

        } else if (getItemViewType(position) == 2) {
            ChatRecyclerViewAdapter$LoadViewHolder holder = (ChatRecyclerViewAdapter$LoadViewHolder) viewHolder;
            holder.mLoadLayout.startShimmerAnimation();
        } else if (getItemViewType(position) == 6) {
            ChatRecyclerViewAdapter$DiseaseSelectViewHolder holder = (ChatRecyclerViewAdapter$DiseaseSelectViewHolder) viewHolder;
            holder.renderItems(bean.getResultLists());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0 and 1 share the left layout, 2 is the loading row, 3 is the history notice and 6
        // is the disease choice. Any other type, including 4, gets the right layout, but
        // onBindViewHolder fills that layout only for type 4.
        switch (viewType) {
            case 0:
            case 1:
                View viewLeft = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.chat_row_left,
                                parent, false);

                return new ChatRecyclerViewAdapter$LeftViewHolder(this, viewLeft);
            case 3:
                View viewLeft3 = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.chat_row_history_notice,
                                parent, false);

                return new ViewHolderType3(this, viewLeft3);
            case 2:
                View viewLoad = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.chat_row_loading,
                                parent, false);

                return new ChatRecyclerViewAdapter$LoadViewHolder(this, viewLoad);
            case 6:
                View viewDeseaseSelect = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.chat_row_disease_select,
                                parent, false);

                return new ChatRecyclerViewAdapter$DiseaseSelectViewHolder(this, viewDeseaseSelect);
            default:
                // every other type is shown as a right-hand message
                View viewRight = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.chat_row_right,
                                parent, false);

                return new ChatRecyclerViewAdapter$RightViewHolder(this, viewRight);
        }
    }
}
