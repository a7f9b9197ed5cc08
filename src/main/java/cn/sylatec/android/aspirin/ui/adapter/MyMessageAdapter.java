/*
 * Drives a RecyclerView of MessageBean.ItemsEntity rows, where footer states are stored as extra
 * entities in the same list with isLoadMore or isLoadComplete set. getItemViewType picks the
 * layout from those flags, and onBindViewHolder fills only real messages. Because the list is kept
 * by reference, the add, remove and clear methods change whichever list was last given to the
 * constructor or update.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息列表适配器. Keeps the caller's list itself, not a copy, so the load-more and
 * load-complete footers are added to and removed from that list.
 */
public class MyMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_MESSAGE = 1;
    private static final int TYPE_LOAD_MORE = 2;
    private static final int TYPE_LOAD_COMPLETE = 3;

    private Context mContext;
    /**
     * The empty list is replaced in every constructor; it matters only if null is never passed in.
     */
    private List<MessageBean.ItemsEntity> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public MyMessageAdapter(Context context, List<MessageBean.ItemsEntity> list,
            OnItemClickListener onItemClickListener) {
        this(context, list, onItemClickListener, null);
    }

    public MyMessageAdapter(Context context, List<MessageBean.ItemsEntity> list,
            OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
        mContext = context;
        mList = list;
        mOnItemClickListener = onItemClickListener;
        mOnItemLongClickListener = onItemLongClickListener;
    }

    /**
     * 添加加载更多状态item
     */
    public void addLoadMoreItem() {
        MessageBean.ItemsEntity loadMoreItem = new MessageBean.ItemsEntity();
        loadMoreItem.isLoadMore = true;
        // The placeholder goes into the caller's list, so the caller sees it too and it is counted
        // by size().
        mList.add(loadMoreItem);
        notifyDataSetChanged();
    }

    /**
     * 添加加载完成状态item
     */
    public void addLoadCompleteItem() {
        MessageBean.ItemsEntity loadCompleteItem = new MessageBean.ItemsEntity();
        loadCompleteItem.isLoadComplete = true;
        // Nothing removes a load-complete placeholder here; it stays at the end until update or
        // clear.
        mList.add(loadCompleteItem);
        notifyDataSetChanged();
    }

    /**
     * 移除加载更多状态item
     */
    public void removeLoadMoreItem() {
        // Removes only when the last entry is a load-more placeholder. An empty list, or a list
        // ending in a real message or a load-complete entry, is left untouched.
        if (mList.size() > 0 && mList.get(mList.size() - 1).isLoadMore) {
            mList.remove(mList.size() - 1);
            notifyDataSetChanged();
        }
    }

    /**
     * 更新数据
     */
    public void update(List<MessageBean.ItemsEntity> list) {
        // The new list is taken as it is, not copied; later footer calls act on it.
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clear() {
        // This empties the list object itself, which may be the caller's.
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case TYPE_LOAD_MORE:
                return new LoadMoreViewHolder(inflater.inflate(R.layout.loadmore, parent, false));
            case TYPE_LOAD_COMPLETE:
                // Both footer layouts share LoadMoreViewHolder, because neither has data to bind.
                return new LoadMoreViewHolder(inflater.inflate(R.layout.loadcomplete, parent, false));
            default:
                return new MessageViewHolder(inflater.inflate(R.layout.lay_my_msg_list_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows have nothing to fill.
        if (!(holder instanceof MessageViewHolder)) {
            return;
        }
        final MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        final MessageBean.ItemsEntity itemsEntity = mList.get(position);
        // Status 0 (unread) gets black text, read messages grey.
        if (itemsEntity.getStatus() == 0) {
            messageViewHolder.tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.color_000000));
        } else {
            messageViewHolder.tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        }
        String content = itemsEntity.getContent();
        // Content is rendered as HTML, and empty or null content shows nothing.
        messageViewHolder.tvContent.setText(TextUtils.isEmpty(content) ? "" : Html.fromHtml(content));
        messageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position comes from getAdapterPosition at tap time, so it follows rows
                    // that have moved since binding.
                    mOnItemClickListener.onClick(itemsEntity, messageViewHolder.getAdapterPosition());
                }
            }
        });
        messageViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemLongClickListener != null) {
                    mOnItemLongClickListener.onLongClick(itemsEntity, messageViewHolder.getAdapterPosition());
                    // Returns true only when a long-click listener exists, so without one the long
                    // press is not consumed.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        MessageBean.ItemsEntity itemsEntity = mList.get(position);
        // isLoadComplete is checked first, so an entity with both flags set counts as
        // load-complete.
        if (itemsEntity.isLoadComplete) {
            return TYPE_LOAD_COMPLETE;
        }
        return itemsEntity.isLoadMore ? TYPE_LOAD_MORE : TYPE_MESSAGE;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {

        TextView tvContent;

        public MessageViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    public interface OnItemClickListener {
        void onClick(MessageBean.ItemsEntity itemsEntity, int position);
    }

    public interface OnItemLongClickListener {
        void onLongClick(MessageBean.ItemsEntity itemsEntity, int position);
    }
}
