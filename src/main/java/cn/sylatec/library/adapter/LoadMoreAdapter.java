/*
 * Drives a paged RecyclerView list of data rows plus status rows for loading, empty, network
 * error, load-more and complete. Every change rewrites the items list, hands it to setItems and
 * calls notifyDataSetChanged. setData picks the footer that follows new data by asking the
 * PageState pager, which it never advances, so callers set the total and page before each setData.
 * A scroll listener from setOnLoadMoreListener asks the caller for more when the last row comes
 * fully into view.
 */
package cn.sylatec.library.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.OneToManyFlow;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LoadMoreAdapter extends MultiTypeAdapter {

    /**
     * Rows in display order; a LinkedList so the trailing footer can be checked and removed at the
     * end.
     */
    LinkedList<Object> items = new LinkedList<>();

    /**
     * Header rows put before a first page's data and before the empty row; read only by
     * setData(false, …).
     */
    List<Object> dataItems;

    /**
     * When true, an empty first page shows the empty row alone, without dataItems; the shorter
     * setEmpty overloads reset it to false.
     */
    boolean showEmptyOnly = false;

    /**
     * Same instance reused each time the list is empty; a setEmpty call swaps it, taking effect at
     * the next empty setData.
     */
    private EmptyItem emptyItem = new EmptyItem();

    PageState pager;

    public LoadMoreAdapter() {
        pager = new PageState();
        initBinders();
    }

    public LoadMoreAdapter(int currentPage, int totalPage, int pageSize) {
        pager = new PageState(currentPage, totalPage, pageSize);
        initBinders();
    }

    /**
     * Registers the five status row types, then shows a lone LoadingItem until the first setData.
     * Since the constructors run it, a subclass's setItems override already runs here.
     */
    private void initBinders() {
        register(CompleteItem.class, new CompleteViewBinder());
        register(EmptyItem.class, new EmptyViewBinder());
        register(LoadingItem.class, new LoadingViewBinder());
        register(LoadMoreItem.class, new LoadMoreViewBinder());
        register(NetworkErrorItem.class, new NetworkErrorViewBinder());
        items.clear();
        items.add(new LoadingItem());
        setItems(items);
        notifyDataSetChanged();
    }

    /**
     * 设置数据
     *
     * @param loadMore 是否为加载更多，第一页传 false，其它页传 true
     * @param data     数据，一般为 Model 的 List
     */
    public void setData(boolean loadMore, List data) {
        //data 为空
        if (data == null || data.isEmpty()) {
            // Example: [a, b, LoadMoreItem] becomes [a, b, CompleteItem]; calling again changes
            // nothing, because a CompleteItem already last isn't added twice.
            if (loadMore) {
                //加载更多时没有新数据，移除 LoadMoreItem，补加 CompleteItem
                if (!items.isEmpty()) {
                    if (items.getLast() instanceof LoadMoreItem) {
                        //移除加载更多组件
                        items.removeLast();
                    }
                }
                //添加加载完成组件
                if (items.isEmpty() || !(items.getLast() instanceof CompleteItem)) {
                    items.addLast(new CompleteItem());
                }
            } else {
                //移除所有组件
                items.clear();
                //不是只显示空白组件，且有自定义组件
                if (!showEmptyOnly && dataItems != null && !dataItems.isEmpty()) {
                    items.addAll(dataItems);
                }
                //添加空状态组件
                items.add(emptyItem);
                // Example: one header in dataItems gives [header, emptyItem], or just [emptyItem]
                // when showEmptyOnly is true; any earlier LoadingItem or data is gone.
                setItems(items);
                notifyDataSetChanged();
            }
        } else {
            // A later page keeps the rows and drops only a trailing LoadMoreItem; a first page
            // clears everything, including a LoadingItem, empty or error row, and restarts from
            // dataItems.
            if (loadMore) {
                //加载更多时，移除 LoadMoreItem
                if (!items.isEmpty()) {
                    Object o = items.getLast();
                    if (o instanceof LoadMoreItem) {
                        //移除加载更多组件
                        items.removeLast();
                    }
                }
            } else {
                //移除所有组件
                items.clear();
                if (dataItems != null && !dataItems.isEmpty()) {
                    items.addAll(dataItems);
                }
            }
            //添加数据
            items.addAll(data);
            //判断是否有更多页
            if (pager.hasMore()) {
                //有更多页，补加 LoadMoreItem
                items.addLast(new LoadMoreItem());

            } else if (loadMore) {
                //添加加载完成组件
                items.addLast(new CompleteItem());
            }
        }
        // The footer above follows the pager as the caller left it. Example with pageSize 20 and
        // total 45: at page 1, 20 < 45 adds a LoadMoreItem; at page 3, 60 ≥ 45, so a later page
        // ends with CompleteItem and a first page gets no footer. With the default total 0, no
        // LoadMoreItem is ever added.
        setItems(items);
        notifyDataSetChanged();
    }

    public void setEmptyTitleAndIcon(int titleResId, int iconResId) {
        setEmptyResources(titleResId, 0, iconResId);
    }

    public void setEmptyResources(int titleResId, int descResId, int iconResId) {
        setEmptyResources(titleResId, descResId, iconResId, false);
    }

    /**
     * Only the stored item changes; nothing is redrawn until an empty setData.
     */
    public void setEmptyResources(int titleResId, int descResId, int iconResId, boolean showEmptyOnly) {
        emptyItem = new EmptyItem(titleResId, descResId, iconResId);
        this.showEmptyOnly = showEmptyOnly;
    }

    public void setEmptyTitle(String title, int iconResId) {
        setEmptyText(title, null, iconResId);
    }

    public void setEmptyText(String title, String desc, int iconResId) {
        setEmptyText(title, desc, iconResId, false);
    }

    public void setEmptyText(String title, String desc, int iconResId, boolean showEmptyOnly) {
        emptyItem = new EmptyItem(title, desc, iconResId);
        this.showEmptyOnly = showEmptyOnly;
    }

    /**
     * Replaces every row, headers and data included, with one NetworkErrorItem and leaves the
     * pager alone; setData(false, …) or reset clears it, while setData(true, …) appends after it.
     */
    public void showNetworkError() {
        items.clear();
        items.add(new NetworkErrorItem());
        setItems(items);
        notifyDataSetChanged();
    }

    /**
     * Creates the header list on first use; the row appears from the next setData(false, …).
     */
    public void addItem(Object item) {
        if (dataItems == null) {
            dataItems = new ArrayList<>();
        }
        dataItems.add(item);
    }

    /**
     * Keeps the caller's list itself, so later changes to it show on the next first-page setData;
     * null means no headers.
     */
    public void setDataItems(List<Object> items) {
        this.dataItems = items;
    }

    /**
     * Each call adds another scroll listener, so binding twice calls the callback twice per bottom
     * reached.
     */
    public void setOnLoadMoreListener(RecyclerView recyclerView, final LoadMoreCallback callback) {
        recyclerView.addOnScrollListener(new RecyclerViewOnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                callback.onLoadMore();
            }
        });
    }

    /**
     * 滚动到底部加载更多，设置布局模式为 {@link LinearLayoutManager}
     */
    private abstract class RecyclerViewOnLoadMoreListener extends RecyclerView.OnScrollListener {

        /**
         * Starts at 0, so an empty list (count 0, last visible position -1) never fires.
         */
        private int lastItemCount;

        public abstract void onLoadMore();

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int itemCount = layoutManager.getItemCount();
                int position = layoutManager.findLastCompletelyVisibleItemPosition();
                // Fires once per new item count. Example: with 21 rows and position 20 fully
                // visible it fires and stores 21; further scrolling doesn't fire until a new page
                // changes the count.
                if (lastItemCount != itemCount && position == itemCount - 1) {
                    lastItemCount = itemCount;
                    onLoadMore();
                }
            } else {
                // With any other layout manager this logs on every scroll and never asks for more.
                Log.e("OnLoadMoreListener", "The RecyclerViewOnLoadMoreListener only support " +
                        "LinearLayoutManager");
            }
        }
    }

    public interface LoadMoreCallback {
        void onLoadMore();
    }

    public void setPage(int page) {
        pager.setPage(page);
    }

    public int getPage() {
        return pager.getPage();
    }

    public int getPageSize() {
        return pager.getPageSize();
    }

    /**
     * Advances only while hasMore is true and returns the current page either way, so at the end
     * the same page comes back.
     */
    public int nextPage() {
        return pager.nextPage();
    }

    /**
     * Compared with page × pageSize to decide hasMore; a negative value makes hasMore true for
     * every page.
     */
    public void setTotal(int total) {
        pager.setTotal(total);
    }

    public boolean hasMore() {
        return pager.hasMore();
    }

    /*
     * The same operations under the names the app's list screens call them by.
     */

    public <T> void registerBinder(Class<? extends T> clazz, ItemViewBinder<T, ?> binder) {
        register(clazz, binder);
    }

    public <T> void registerItem(Class<? extends T> clazz, ItemViewBinder<T, ?> binder) {
        register(clazz, binder);
    }

    public <T> void registerItemType(Class<? extends T> clazz, ItemViewBinder<T, ?> binder) {
        register(clazz, binder);
    }

    public <T> OneToManyFlow<T> registerMany(Class<? extends T> clazz) {
        return register(clazz);
    }

    public void setItems(boolean loadMore, List data) {
        setData(loadMore, data);
    }

    public void updateItems(boolean loadMore, List data) {
        setData(loadMore, data);
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void setCurrentPage(int page) {
        setPage(page);
    }

    public int getCurrentPage() {
        return getPage();
    }

    /** Moves to the next page and returns it, as {@link #nextPage()}. */
    public int getNextPage() {
        return nextPage();
    }

    public boolean canLoadMore() {
        return hasMore();
    }

    public void setTotalPage(int total) {
        setTotal(total);
    }

    public void setTotalRecords(int total) {
        setTotal(total);
    }

    public void setEmptyView(int titleResId, int iconResId) {
        setEmptyTitleAndIcon(titleResId, iconResId);
    }

    public void setEmptyView(String title, int iconResId) {
        setEmptyTitle(title, iconResId);
    }

    /** Ends paging: the footer turns into the "all loaded" row. */
    public void loadMoreComplete() {
        // If no LoadMoreItem is last, a CompleteItem is still appended unless one is already
        // there.
        setData(true, null);
    }

    /** Back to page 1 with only the loading row shown. */
    public void reset() {
        // Only the page goes back; total, dataItems and the empty-row settings are kept.
        setPage(1);
        items.clear();
        items.add(new LoadingItem());
        setItems(items);
        notifyDataSetChanged();
    }

    public void bindLoadMore(RecyclerView recyclerView, LoadMoreCallback callback) {
        setOnLoadMoreListener(recyclerView, callback);
    }

    public void bindRecyclerView(RecyclerView recyclerView, LoadMoreCallback callback) {
        setOnLoadMoreListener(recyclerView, callback);
    }

    public void attachToRecyclerView(RecyclerView recyclerView, LoadMoreCallback callback) {
        setOnLoadMoreListener(recyclerView, callback);
    }

    public void setLoadMoreCallback(RecyclerView recyclerView, LoadMoreCallback callback) {
        setOnLoadMoreListener(recyclerView, callback);
    }
}
