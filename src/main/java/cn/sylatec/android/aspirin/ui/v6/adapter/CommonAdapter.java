/*
 * Serves as the base RecyclerView adapter that holds a list of items plus at most one extra row
 * after them, which is either a load-more or no-more footer or an empty-state placeholder.
 * getItemCount and getItemViewType derive every row from three pieces of shared state: mDataList,
 * bottomItemEntity and isEmpty. Subclasses create and bind only the normal rows, through
 * onCreateNormalViewHolder and onBindNormalViewHolder. Each public mutator changes that state and
 * then calls runDataSetChanged, so the whole list is redrawn after every change.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.BottomItemEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<T> mDataList = new ArrayList<>();
    BottomItemEntity bottomItemEntity;
    protected Context mContext;
    public OnItemClickListener mOnItemClickListener;
    public OnItemLongClickListener mOnItemLongClickListener;
    /**
     * Only setEmpty sets this; refreshData and updateListData clear it.
     */
    boolean isEmpty = false;

    public CommonAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the items but leaves bottomItemEntity as it is, so a footer that was shown before
     * stays after the new data.
     */
    public void refreshData(List<T> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
        isEmpty = false;
        runDataSetChanged();
    }

    /**
     * Appends rather than replaces, then drops any footer through removeLoadBottomItem(1), which
     * also triggers the redraw.
     */
    public void updateListData(List<T> dataList) {
        mDataList.addAll(dataList);
        isEmpty = false;
        removeLoadBottomItem(1);
    }

    public void setEmpty() {
        this.mDataList.clear();
        isEmpty = true;
        runDataSetChanged();
    }

    private void runDataSetChanged() {
        // The Handler binds to the calling thread's Looper; notifyDataSetChanged runs at once on
        // that thread, together with the data change. Callers must be on a thread with a Looper.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        };
        runnable.run();
    }

    /**
     * 移除底部item
     */
    public void removeLoadBottomItem(int type) {
        // Only type 1 is handled; any other value leaves the footer in place and does not redraw.
        switch (type) {
            case 1:
                bottomItemEntity = null;
                runDataSetChanged();
                break;
        }
    }

    /**
     * 添加底部加载更多
     * type 1：加载更多   2:没有更多
     */
    public void addLoadBottomItem(int type) {
        // Type 1 shows the load-more row (view type 1) and type 2 shows the no-more row (view type
        // 2); any other value changes nothing.
        switch (type) {
            case 1:
                BottomItemEntity itemsEntity = new BottomItemEntity();
                itemsEntity.isLoadMore = true;
                itemsEntity.isLoadComplete = false;
                bottomItemEntity = itemsEntity;
                runDataSetChanged();
                break;
            case 2:
                BottomItemEntity bottomItem = new BottomItemEntity();
                bottomItem.isLoadMore = false;
                bottomItem.isLoadComplete = true;
                bottomItemEntity = bottomItem;
                runDataSetChanged();
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View type 0 and any unknown type go to the subclass. Types 1 to 3 inflate fixed layouts
        // into a LoadMoreViewHolder, whose binding does nothing.
        switch (viewType) {
            case 0:
                holder = onCreateNormalViewHolder(parent, viewType);
                break;
            case 1:
                View loadMoreView = LayoutInflater.from(mContext).inflate(R.layout.loadmore,
                        parent, false);
                holder = new LoadMoreViewHolder(loadMoreView);
                break;
            case 2:
                View loadCompleteView = LayoutInflater.from(mContext).inflate(R.layout.loadcomplete,
                        parent, false);
                holder = new LoadMoreViewHolder(loadCompleteView);
                break;
            case 3:
                View emptyDataView = LayoutInflater.from(mContext).inflate(R.layout.view_find_doctor_empty,
                        parent, false);
                holder = new LoadMoreViewHolder(emptyDataView);
                break;
            default:
                holder = onCreateNormalViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Only normal rows are bound; footer and empty rows keep their inflated layout unchanged.
        switch (type) {
            case 0:
                if (mDataList.size() > 0) {
                    T model = mDataList.get(position);
                    onBindNormalViewHolder(holder, model, position);
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The empty state takes precedence over any footer; since setEmpty clears the list, the
        // count is 0 + 1, giving a single row of type 3.
        if (isEmpty) {
            return 3;
        } else if (bottomItemEntity != null && position > mDataList.size() - 1) {
            return bottomItemEntity.isLoadComplete ? 2 : 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row is counted when either a footer or the empty state is present. For
        // example, 5 items with no footer gives 5 rows, while the same 5 items with a footer gives
        // 6.
        int bottomZero = bottomItemEntity == null && !isEmpty ? 0 : 1;
        return mDataList.size() + bottomZero;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    protected abstract RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindNormalViewHolder(RecyclerView.ViewHolder holder, T model, int position);

    /**
     * Shared by the load-more, load-complete and empty rows; it only wraps the inflated view.
     */
    public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }

    }

    static public class ListViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_read_question_name)
        TextView questionView;

        @Bind(R.id.line_read_question1)
        View line1View;

        @Bind(R.id.line_read_question2)
        View line2View;

        public ListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.mOnItemLongClickListener = longClickListener;
    }

    /**
     * The listener fields above use this interface as a raw type, so the item type is not checked
     * when onClick is called.
     */
    public interface OnItemClickListener<T> {
        void onClick(T model);
    }

    public interface OnItemLongClickListener<T> {
        void onLongClick(T model);
    }
}
