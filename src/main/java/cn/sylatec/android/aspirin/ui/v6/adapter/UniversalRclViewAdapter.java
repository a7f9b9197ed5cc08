package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.v6.viewholder.CommonViewHolder;
import cn.sylatec.android.aspirin.ui.v6.viewholder.FootViewHolder;
import cn.sylatec.android.aspirin.ui.v6.viewholder.HeadViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A v6 list adapter with one head row (position 0), the data rows (positions 1..n) and a foot row
 * (position n + 1, the bottom item) that shows "loading" or "no more" and can be hidden.
 */
public abstract class UniversalRclViewAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOT = 2;

    protected final Context mContext;
    private final List<T> mData;
    private final int mItemLayout;
    private final int mHeadLayout;
    private boolean mFootShown;
    private boolean mFootComplete;

    public UniversalRclViewAdapter(Context context, ArrayList<T> data, int itemLayout, int headLayout) {
        mContext = context;
        // A copy: callers refill the list they passed for each page and hand it back.
        mData = new ArrayList<>(data);
        mItemLayout = itemLayout;
        mHeadLayout = headLayout;
    }

    /** Adapter position of the foot row, the one after the last data row. */
    public int getBottomItemPosition() {
        return mData.size() + 1;
    }

    /** The data item at an adapter position (position 1 is the first item). */
    public Object getItem(int position) {
        return mData.get(position - 1);
    }

    public void refreshData(List<T> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void showFoot() {
        mFootShown = true;
        notifyDataSetChanged();
    }

    public void hideFoot() {
        mFootShown = false;
        notifyDataSetChanged();
    }

    public void footToggleToLoad() {
        mFootComplete = false;
        notifyItemChanged(getBottomItemPosition());
    }

    public void footToggleToComplete() {
        mFootComplete = true;
        notifyItemChanged(getBottomItemPosition());
    }

    @Override
    public int getItemCount() {
        return mData.size() + 1 + (mFootShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        }
        return position == getBottomItemPosition() ? TYPE_FOOT : TYPE_ITEM;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_HEAD) {
            return new HeadViewHolder(inflater.inflate(mHeadLayout, parent, false));
        }
        if (viewType == TYPE_FOOT) {
            return new FootViewHolder(inflater.inflate(R.layout.v6_list_foot_oldb, parent, false));
        }
        return new CommonViewHolder(inflater.inflate(mItemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            onHeadBindViewHolder((HeadViewHolder) holder);
        } else if (holder instanceof FootViewHolder) {
            if (mFootComplete) {
                ((FootViewHolder) holder).showComplete();
            } else {
                ((FootViewHolder) holder).showLoad();
            }
        } else {
            onItemBindViewHolder(holder, position);
        }
    }

    protected void onHeadBindViewHolder(HeadViewHolder holder) {
    }

    protected abstract void onItemBindViewHolder(CommonViewHolder holder, int position);
}
