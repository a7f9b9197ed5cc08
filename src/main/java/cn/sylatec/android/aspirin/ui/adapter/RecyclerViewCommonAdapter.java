/*
 * Base adapter that lays out adapter positions as an optional header at 0, then the items of
 * mList, then an optional footer at the last position. getItemCount and getItemViewType derive
 * this layout from headView and footState. onCreateViewHolder builds the matching view, and
 * onBindViewHolder maps item positions back to list indexes before calling the subclass. Every
 * change to the list, header or footer state calls notifyDataSetChanged, so all rows are rebound
 * each time. A null list given to the constructor becomes an empty ArrayList held by the adapter.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the older screens: one row layout per item, an optional header view above the
 * items and a footer below them that shows loading, the end of the list or a retry prompt.
 * Subclasses bind rows in onListBindViewHolder, whose position is the index in the item list.
 */
public abstract class RecyclerViewCommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    /**
     * View type codes for the three kinds of row. They only need to differ from each other.
     */
    private static final int TYPE_HEAD = 1001;
    private static final int TYPE_ITEM = 1002;
    private static final int TYPE_FOOT = 1003;

    /**
     * Footer states. FOOT_NONE leaves the footer row out of the count; the other three show it
     * with different content.
     */
    private static final int FOOT_NONE = 0;
    private static final int FOOT_PROGRESS = 1;
    private static final int FOOT_END = 2;
    private static final int FOOT_ERROR = 3;

    protected Context mContext;
    protected List<T> mList;
    protected int mLayoutId;

    private View headView;
    private int footState = FOOT_NONE;
    /**
     * Click handler for the footer in FOOT_ERROR. showLoadError sets it and bindFootView attaches
     * it.
     */
    private View.OnClickListener errorClickListener;

    public RecyclerViewCommonAdapter(Context context, List<T> list, int layoutId) {
        this.mContext = context;
        this.mList = list != null ? list : new ArrayList<T>();
        this.mLayoutId = layoutId;
    }

    public abstract void onListBindViewHolder(CommonViewHolder holder, int position);

    /**
     * Takes an index into mList, not an adapter position; subtract headCount first when starting
     * from an adapter position.
     */
    public T getItem(int position) {
        return mList.get(position);
    }

    public int getListCount() {
        return mList.size();
    }

    /**
     * Adapter position of the last row (the footer when one is shown).
     */
    public int getBottomPos() {
        // Example: a header, 10 items and a footer give 12 rows and a bottom position of 11. With
        // no rows at all it returns -1.
        return getItemCount() - 1;
    }

    /**
     * Appends in place. A null page changes nothing but still rebinds every row.
     */
    public void addList(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Elements are copied into the existing mList, so later changes to the argument list do not
     * show in the adapter.
     */
    public void update(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Only one header is kept, and a later call replaces the earlier view.
     */
    public void addHeadView(View view) {
        headView = view;
        notifyDataSetChanged();
    }

    public void removeHeadView() {
        headView = null;
        notifyDataSetChanged();
    }

    public void showFootProgress() {
        setFootState(FOOT_PROGRESS);
    }

    public void showFootLoadEnd() {
        setFootState(FOOT_END);
    }

    public void hideFootProgress() {
        setFootState(FOOT_NONE);
    }

    /**
     * Same effect as hideFootProgress: the footer row leaves the count.
     */
    public void removeFootView() {
        setFootState(FOOT_NONE);
    }

    /**
     * Shows a retry line in the footer; tapping it runs the listener.
     */
    public void showLoadError(View.OnClickListener listener) {
        errorClickListener = listener;
        setFootState(FOOT_ERROR);
    }

    /**
     * A state change rebinds everything, including the footer, whose content depends on footState.
     */
    private void setFootState(int state) {
        footState = state;
        notifyDataSetChanged();
    }

    private int headCount() {
        return headView != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // Example: a header, 5 items and FOOT_PROGRESS give 1 + 5 + 1 = 7 rows.
        return headCount() + mList.size() + (footState != FOOT_NONE ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The header is checked first. So with a header, an empty list and a footer, position 0 is
        // the header and position 1 the footer.
        if (headView != null && position == 0) {
            return TYPE_HEAD;
        }
        if (footState != FOOT_NONE && position == getItemCount() - 1) {
            return TYPE_FOOT;
        }
        return TYPE_ITEM;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            // The header holder wraps the caller's own view instead of inflating one.
            return new CommonViewHolder(headView);
        }
        if (viewType == TYPE_FOOT) {
            // The footer is built in code; bindFootView later finds its parts by child index.
            return new CommonViewHolder(createFootView(parent.getContext()));
        }
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new CommonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEAD) {
            // The header view already carries its content, so there is nothing to bind.
            return;
        }
        if (viewType == TYPE_FOOT) {
            bindFootView((LinearLayout) holder.itemView);
            return;
        }
        // Example: with a header, adapter position 3 becomes list index 2.
        onListBindViewHolder(holder, position - headCount());
    }

    private View createFootView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Child 0 is the progress bar and child 1 the text; bindFootView relies on this order.
        layout.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        layout.addView(new TextView(context));
        return layout;
    }

    private void bindFootView(LinearLayout layout) {
        View progress = layout.getChildAt(0);
        TextView text = (TextView) layout.getChildAt(1);
        switch (footState) {
            case FOOT_PROGRESS:
                progress.setVisibility(View.VISIBLE);
                text.setText("加载中...");
                // The click listener is cleared because this footer holder may have been bound in
                // the error state before, and a tap would otherwise still retry.
                layout.setOnClickListener(null);
                break;
            case FOOT_END:
                progress.setVisibility(View.GONE);
                text.setText("没有更多了");
                layout.setOnClickListener(null);
                break;
            case FOOT_ERROR:
                progress.setVisibility(View.GONE);
                text.setText("加载失败，点击重试");
                layout.setOnClickListener(errorClickListener);
                break;
            // FOOT_NONE does not reach this switch, because the footer row is not counted in that
            // state.
            default:
                break;
        }
    }
}
