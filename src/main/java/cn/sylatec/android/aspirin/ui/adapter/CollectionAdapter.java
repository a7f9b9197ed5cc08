/*
 * Decides each row's kind from its entry: marker ItemsEntity objects flagged isLoadMore or
 * isLoadComplete, appended to the same list as the articles, become the load-more and
 * load-complete rows; every other entry is a title row. The adapter keeps the caller's list
 * itself, so the add and remove helpers change that list too, while updateData swaps in another
 * one. Only title rows take taps, which pass the entry to OnItemClickListener.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.CollectionBean;

import java.util.List;

/**
 * My collected articles (MyCollectionActivity): one title row per article, plus the load-more and
 * load-complete rows, which are items of the caller's own list flagged through BaseItemEntity.
 */
public class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_LOAD_MORE = 2;
    private static final int TYPE_LOAD_COMPLETE = 3;

    private final Context mContext;
    private List<CollectionBean.ItemsEntity> mList;
    private final OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onClick(CollectionBean.ItemsEntity item);
    }

    public CollectionAdapter(Context context, List<CollectionBean.ItemsEntity> list, OnItemClickListener listener) {
        mContext = context;
        mList = list;
        mOnItemClickListener = listener;
    }

    /**
     * Appends an empty marker entry at the end of the list, shown with the loadmore layout.
     */
    public void addLoadMoreItem() {
        CollectionBean.ItemsEntity item = new CollectionBean.ItemsEntity();
        item.isLoadMore = true;
        mList.add(item);
        notifyDataSetChanged();
    }

    /**
     * Appends an empty marker entry at the end of the list, shown with the loadcomplete layout.
     */
    public void addLoadCompleteItem() {
        CollectionBean.ItemsEntity item = new CollectionBean.ItemsEntity();
        item.isLoadComplete = true;
        mList.add(item);
        notifyDataSetChanged();
    }

    public void removeLoadMoreItem() {
        // Removes only a load-more marker that is the last entry; for [a, b, more] it leaves [a,
        // b], while [a, b] or an empty list stay as they are.
        if (mList.size() > 0 && mList.get(mList.size() - 1).isLoadMore) {
            mList.remove(mList.size() - 1);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the list reference, so later add and remove calls act on this new list.
     */
    public void updateData(List<CollectionBean.ItemsEntity> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        CollectionBean.ItemsEntity item = mList.get(position);
        // Complete is checked first, so an entry with both flags shows as a load-complete row.
        if (item.isLoadComplete) {
            return TYPE_LOAD_COMPLETE;
        }
        return item.isLoadMore ? TYPE_LOAD_MORE : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_LOAD_MORE) {
            return new PlainHolder(inflater.inflate(R.layout.loadmore, parent, false));
        }
        if (viewType == TYPE_LOAD_COMPLETE) {
            return new PlainHolder(inflater.inflate(R.layout.loadcomplete, parent, false));
        }
        // Title rows use the platform one-line layout.
        return new PlainHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Marker rows have nothing to bind and take no taps.
        if (getItemViewType(position) != TYPE_ITEM) {
            return;
        }
        final CollectionBean.ItemsEntity item = mList.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(item.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private static class PlainHolder extends RecyclerView.ViewHolder {
        PlainHolder(View itemView) {
            super(itemView);
        }
    }
}
