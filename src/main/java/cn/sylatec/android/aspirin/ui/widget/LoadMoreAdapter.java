/*
 * Wraps the owner's data rows in a RecyclerView adapter that can add one header row at position 0
 * and one footer row after the last data row. Each adapter position maps to a data position by
 * subtracting the header count, so subclasses only ever see indices 0 to getDataCount()-1. The
 * header and footer are plain views placed into a FrameLayout row box on each bind. Each setter
 * sends the matching insert, change or remove notification so the list can animate the row.
 */
package cn.sylatec.android.aspirin.ui.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * The adapter of PulltoRefreshRecyclerView: the owner's rows (the abstract data methods) with an
 * optional header row above them and an optional footer row (loading, "no more") below.
 */
public abstract class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both fixed types sit at the very bottom of the int range to keep them apart from the data
     * types. A getDataViewType that returned either value would get an empty header or footer box
     * instead of its own holder.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private View headerView;
    private View footerView;

    public abstract int getDataCount();

    public int getDataViewType(int position) {
        return 0;
    }

    public abstract RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position);

    public void setHeaderView(View view) {
        boolean had = headerView != null;
        headerView = view;
        if (had && view != null) {
            notifyItemChanged(0);
        } else if (had) {
            notifyItemRemoved(0);
        } else if (view != null) {
            notifyItemInserted(0);
        }
    }

    /**
     * position is read after the field changes. When a footer is added, the count already includes
     * it, so position is the footer's slot. When the footer is removed, the count no longer
     * includes it, so position + 1 is where it was. With 3 data rows and no header, adding gives 3
     * and removing gives 2 + 1 = 3.
     */
    public void setFooterView(View view) {
        boolean had = footerView != null;
        footerView = view;
        int position = getItemCount() - 1;
        if (had && view != null) {
            notifyItemChanged(position);
        } else if (had) {
            notifyItemRemoved(position + 1);
        } else if (view != null) {
            notifyItemInserted(position);
        }
    }

    public void removeFooterView() {
        if (footerView != null) {
            int position = getItemCount() - 1;
            footerView = null;
            notifyItemRemoved(position);
        }
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headerCount() + getDataCount() + (footerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        if (footerView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // With a header, 3 data rows and a footer, the count is 5: position 0 is the header, 4 is
        // the footer, and positions 1 to 3 reach the subclass as 0 to 2.
        return getDataViewType(position - headerCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            android.widget.FrameLayout box = new android.widget.FrameLayout(parent.getContext());
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FixedHolder(box);
        }
        return onCreateDataViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FixedHolder) {
            // The header or footer shown now goes into the row's box (the footer changes between
            // loading and "no more").
            ViewGroup box = (ViewGroup) holder.itemView;
            box.removeAllViews();
            box.addView(detached(getItemViewType(position) == TYPE_HEADER ? headerView : footerView));
        } else {
            onBindDataViewHolder(holder, position - headerCount());
        }
    }

    /** The header and footer views are the owner's own; one still in another row is taken out of it. */
    private static View detached(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    static final class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }
}
