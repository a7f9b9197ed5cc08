/*
 * Wraps another adapter, adds one optional trailing row that shows loading or load-end status, and
 * asks a listener for more data as the user nears the end. The row exists only while the state is
 * loading or ended and a view or layout id is set for that state. Because the row always comes
 * last, wrapped positions pass through unchanged. onAttachedToRecyclerView installs a scroll
 * listener, forwards the wrapped adapter's changes and watches this wrapper's own removals;
 * onDetachedFromRecyclerView removes those same three, so the two calls must pair.
 */
package cn.sylatec.aspirin.feature.ui.widget.recyclerview.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.feature.ui.widget.recyclerview.util.GridSpanUtils;

import java.lang.ref.WeakReference;

public class LoadMoreWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These sit near Integer.MAX_VALUE to stay apart from the wrapped adapter's view types; a
     * clash would give wrapped rows a status holder.
     */
    private static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;// Load more
    private static final int ITEM_TYPE_LOAD_END = Integer.MAX_VALUE - 3;// Load end

    private OnLoadMoreListener loadMoreListener;
    private RecyclerView.Adapter wrappedAdapter;
    private WeakReference<RecyclerView> recyclerViewRef;

    /**
     * preloadObserver requests another load once removals leave this many rows or fewer.
     */
    private int preloadCount = 8;
    public static final int STATE_LOAD_MORE = 1;
    public static final int STATE_LOAD_END = 2;
    public static final int STATE_HIDE = 3;

    private int loadingLayoutId;
    private int loadEndLayoutId;
    /**
     * The state starts hidden, so getItemCount equals the wrapped count until a status state is
     * set.
     */
    private int state = STATE_HIDE;

    private View loadingView;
    private View loadEndView;

    /**
     * Throttle for loadMore. The -1 start lets the first request pass. A later request within
     * loadMoreDelay milliseconds of the last one that passed is dropped.
     */
    private long lastLoadTime = -1;
    private long loadMoreDelay = 200;

    public int getPreloadCount() {
        return preloadCount;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public int getLoadState() {
        return state;
    }

    public void setLoadState(int state) {
        this.state = state;
    }

    /**
     * Notifications are worked out around the state change. Example with 10 wrapped rows: going
     * from hidden to loading with a loading view gives 11 rows and inserts position 10. Going from
     * loading to end changes position 10. Going from end to hidden, if a row existed, leaves 10
     * rows and removes position 10, which is why that case uses getItemCount without subtracting
     * 1.
     */
    public void changeLoadState(int newState) {
        if (this.state == newState) {
            return;
        }
        int oldState = this.state;
        boolean hadRow = hasLoadMoreView();
        setLoadState(newState);
        if (oldState == STATE_HIDE) {
            if (hasLoadMoreView()) {
                notifyItemInserted(getItemCount() - 1);
            }
        } else {
            switch (newState) {
                case STATE_LOAD_END:
                case STATE_LOAD_MORE:
                    notifyItemChanged(getItemCount() - 1);
                    break;
                case STATE_HIDE:
                    if (hadRow) {
                        notifyItemRemoved(getItemCount());
                    }
                    break;
            }
        }
        // Entering the loading state scrolls the status row into view; the RecyclerView is held
        // weakly and may be gone.
        if (this.state == STATE_LOAD_MORE) {
            RecyclerView recyclerView = getRecyclerView();
            if (recyclerView != null) {
                recyclerView.smoothScrollToPosition(getItemCount() - 1);
            }
        }
    }

    public void showLoading() {
        changeLoadState(STATE_LOAD_MORE);
    }

    public void showLoadEnd() {
        changeLoadState(STATE_LOAD_END);
    }

    public void hideLoadMore() {
        changeLoadState(STATE_HIDE);
    }

    /**
     * Layout ids default to 0, so a state has a row only when a view or a positive layout id was
     * set for it. STATE_HIDE never has a row.
     */
    private boolean hasLoadMoreView() {
        return (getLoadMoreView() != null || getLoadMoreLayoutId() > 0);
    }

    private int getLoadMoreLayoutId() {
        switch (getLoadState()) {
            case STATE_LOAD_MORE:
                return loadingLayoutId;
            case STATE_LOAD_END:
                return loadEndLayoutId;
            default:
                return -1;
        }
    }

    private View getLoadMoreView() {
        switch (getLoadState()) {
            case STATE_LOAD_MORE:
                return loadingView;
            case STATE_LOAD_END:
                return loadEndView;
            default:
                return null;
        }
    }

    /**
     * While the row exists, any position at or past the wrapped count is the status row.
     */
    private boolean isLoadMorePosition(int position) {
        return hasLoadMoreView() && position >= wrappedAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        boolean isLoadMorePosition = isLoadMorePosition(position);
        if (isLoadMorePosition) {
            switch (state) {
                case STATE_LOAD_MORE:
                    return ITEM_TYPE_LOAD_MORE;
                case STATE_LOAD_END:
                    return ITEM_TYPE_LOAD_END;
                default:
                    break;
            }
        }
        return wrappedAdapter.getItemViewType(position);
    }

    /**
     * A set View takes precedence over the layout id and is wrapped as it is rather than inflated.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case ITEM_TYPE_LOAD_END:
            case ITEM_TYPE_LOAD_MORE:
                holder = getLoadMoreView() != null ? BaseViewHolder.wrap(viewGroup.getContext(), getLoadMoreView()) :
                        BaseViewHolder.inflate(viewGroup.getContext(), viewGroup, getLoadMoreLayoutId());
                break;
            default:
                holder = wrappedAdapter.onCreateViewHolder(viewGroup, viewType);
        }
        return holder;
    }

    public LoadMoreWrapper(RecyclerView.Adapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
    }

    /**
     * Example: a request that passes at t=1000 stores 1000. A call at t=1100 is within 200 ms, so
     * it returns true and leaves the stored time unchanged. A call at t=1250 passes and stores
     * 1250.
     */
    private boolean isWithinDelay() {
        if ((System.currentTimeMillis() - lastLoadTime) < loadMoreDelay) {
            return true;
        } else {
            lastLoadTime = System.currentTimeMillis();
            return false;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Status rows need no binding. Wrapped positions need no shift, because the status row
        // comes after all of them.
        boolean isLoadMorePosition = isLoadMorePosition(position);
        if (isLoadMorePosition) {
            return;
        }
        wrappedAdapter.onBindViewHolder(viewHolder, position);
    }

    private void loadMore() {
        if (loadMoreListener != null) {
            if (!isWithinDelay()) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // The check runs only once scrolling settles. The last visible position must be among
            // the last two rows, no status row may be showing, and the list must be unable to
            // scroll further down. Example: with 20 rows, a last visible position of 18 at the
            // bottom qualifies.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                boolean isLoadMore = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= (getItemCount() - 2)
                        && getLoadState() == STATE_HIDE
                        && !recyclerView.canScrollVertically(1);
                if (isLoadMore) {
                    loadMore();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // checkLoadMore runs on every scroll callback, but it only requests a load while the
            // scroll state is idle.
            checkLoadMore(recyclerView);
        }
    };

    /**
     * Registered on this wrapper itself, so it also sees hideLoadMore's row removal. The state is
     * already STATE_HIDE at that point, so a short list requests a load right away.
     */
    private RecyclerView.AdapterDataObserver preloadObserver = new RecyclerView.AdapterDataObserver() {

        // loads more while the list holds no more than preloadCount items
        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (getItemCount() <= getPreloadCount() && getLoadState() == STATE_HIDE) {
                loadMore();
            }
        }

        @Override
        public void onChanged() {
        }
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
        }
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
        }
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        }
    };

    /**
     * Relays each change of the wrapped adapter at the same positions; they stay valid because the
     * status row follows all wrapped rows.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            LoadMoreWrapper.this.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            LoadMoreWrapper.this.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            LoadMoreWrapper.this.notifyItemMoved(fromPosition, toPosition);
        }
    };

    /**
     * Requests a load when the list is idle with no status row and its last visible row is also
     * fully visible, meaning nothing is cut off at the bottom edge.
     */
    private void checkLoadMore(RecyclerView recyclerView) {

        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && getLoadState() == STATE_HIDE) {
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = llm.findLastVisibleItemPosition();
                if (lastVisibleItem == llm.findLastCompletelyVisibleItemPosition()) {
                    loadMore();
                }
            }
        }
    }

    /**
     * Removes exactly what onAttachedToRecyclerView added, so the listener and observers do not
     * stay registered after detach.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(scrollListener);
        wrappedAdapter.unregisterAdapterDataObserver(dataObserver);
        unregisterAdapterDataObserver(preloadObserver);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    private RecyclerView getRecyclerView() {
        return recyclerViewRef != null ? recyclerViewRef.get() : null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // A weak reference, so this wrapper does not keep the RecyclerView alive; getRecyclerView
        // can therefore return null.
        this.recyclerViewRef = new WeakReference(recyclerView);
        // In a grid the status row spans every column. Other positions use the saved lookup passed
        // in by GridSpanUtils, or a span of 1 if there is none.
        GridSpanUtils.attachSpanSizeLookup(wrappedAdapter, recyclerView, (layoutManager, saveGedSpanSizeLookup, position) -> isLoadMorePosition(position) ? layoutManager.getSpanCount()
                : saveGedSpanSizeLookup != null ? saveGedSpanSizeLookup.getSpanSize(position)
                : 1);
        recyclerView.addOnScrollListener(scrollListener);
        wrappedAdapter.registerAdapterDataObserver(dataObserver);
        registerAdapterDataObserver(preloadObserver);
    }

    /**
     * In a staggered grid the status row is marked full span as it attaches; other layout managers
     * are left unchanged.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        boolean isLoadMorePosition = isLoadMorePosition(position);
        if (isLoadMorePosition) {
            setFullSpan(holder);
        }
    }

    private void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            p.setFullSpan(true);
        }
    }

    @Override
    public int getItemCount() {
        int type = wrappedAdapter.getItemCount();
        if (hasLoadMoreView()) {
            type += 1;
        }
        return type;
    }

    public LoadMoreWrapper<T> setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        // A null listener is ignored, so this setter cannot clear an existing listener.
        if (loadMoreListener != null) {
            this.loadMoreListener = loadMoreListener;
        }
        return this;
    }

    public void setLoadEndLayoutId(int loadEndLayoutId) {
        this.loadEndLayoutId = loadEndLayoutId;
    }

    /**
     * The view is only stored, without notifying. It takes effect the next time the state is
     * consulted, for example after showLoading.
     */
    public LoadMoreWrapper<T> setLoadingView(View loadingView) {
        this.loadingView = loadingView;
        return this;
    }
}
