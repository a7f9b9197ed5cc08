/*
 * Puts a vertical RecyclerView inside a SwipeRefreshLayout, both built in code inside an inner
 * LinearLayout, to offer pull-to-refresh and load-more. Pull gestures go to RefreshListener and
 * scrolling goes to ScrollListener, and these reach onRefreshStarted and startLoadMore, which
 * forward to the host's RefreshLoadMoreListener. With a LoadMoreAdapter set, its footer shows the
 * loading view while data loads and the load-complete view at the end. The host calls
 * finishLoading, showLoadComplete or stopRefreshing to reset loadingMore and the spinner. Pull
 * refresh stays off until setPullRefreshEnable(true).
 */
package cn.sylatec.android.aspirin.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PulltoRefreshRecyclerView extends LinearLayout {

    private Context context;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private RecyclerView.OnScrollListener scrollListener;
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    /**
     * Cleared by finishLoading, showLoadComplete and stopRefreshing. No method in this class sets
     * it to true.
     */
    boolean loadingMore = false;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreAdapter loadMoreAdapter;
    private View headView;
    private View loadCompleteView;
    private View loadingView;

    private RefreshLoadMoreListener refreshLoadMoreListener;

    private static final String TAG = PulltoRefreshRecyclerView.class.getSimpleName();

    /**
     * Only this two-argument constructor exists, so the view is meant to be inflated from layout
     * XML.
     */
    public PulltoRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LinearLayout viewLayout = new LinearLayout(context);
        viewLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        recyclerView = new RecyclerView(context);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setHorizontalScrollBarEnabled(true);
        recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        swipeRefreshLayout.addView(recyclerView);
        viewLayout.addView(swipeRefreshLayout);

        addView(viewLayout);

        scrollListener = new ScrollListener(this);
        refreshListener = new RefreshListener(this);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        // 默认设置为false
        swipeRefreshLayout.setEnabled(false);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Replaces any scroll listener set earlier on the RecyclerView instead of adding to it.
        recyclerView.setOnScrollListener(scrollListener);
    }

    /**
     * The footer is shown before the listener runs, so the spinner is visible while data loads.
     * Scrolling to the item count brings that footer into view. Without a LoadMoreAdapter, only
     * the listener fires.
     */
    final void startLoadMore() {
        // 如果设置了adapter，则在底部加上加载中dialog
        if (loadMoreAdapter != null) {
            loadMoreAdapter.setFooterView(getLoadingView());
            layoutManager.scrollToPosition(layoutManager.getItemCount());
        }
        if (refreshLoadMoreListener != null) {
            refreshLoadMoreListener.onLoadMore();
        }
    }

    final void onRefreshStarted() {
        if (refreshLoadMoreListener != null) {
            refreshLoadMoreListener.onRefresh();
        }
    }

    /**
     * Swaps the footer for the complete view and scrolls to the end. The footer stays until
     * finishLoading removes it.
     */
    public void showLoadComplete() {
        loadingMore = false;
        if (loadMoreAdapter != null) {
            loadMoreAdapter.setFooterView(getLoadComplete());
            layoutManager.scrollToPosition(layoutManager.getItemCount() + 1);
        }
    }

    /**
     * Removes the footer entirely and stops the refresh animation only if it is running.
     */
    public void finishLoading() {
        loadingMore = false;
        if (loadMoreAdapter != null) {
            loadMoreAdapter.removeFooterView();
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void stopRefreshing() {
        loadingMore = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * load完毕，默认是一个textview
     */
    public View getLoadComplete() {
        // Built once and cached. A view passed to setLoadCompleteView beforehand is returned
        // instead. Its minimum height is 100 pixels and its text size is 24 sp.
        if (loadCompleteView == null) {
            LinearLayout loadComplete = new LinearLayout(context);
            loadComplete.setLayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            loadComplete.setMinimumHeight(100);
            loadComplete.setGravity(Gravity.CENTER);
            loadComplete.setOrientation(LinearLayout.HORIZONTAL);
            TextView textView = new TextView(context);
            textView.setText("哎呀，没有更多了");
            textView.setTextSize(24);

            loadComplete.addView(textView);
            loadCompleteView = loadComplete;
        }
        return loadCompleteView;
    }

    public View getLoadingView() {
        if (loadingView == null) {
            LinearLayout loadLayout = new LinearLayout(context);
            loadLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
            loadLayout.setGravity(Gravity.CENTER);
            loadLayout.setOrientation(LinearLayout.HORIZONTAL);
            loadLayout.setMinimumHeight(100);
            ProgressBar progressBar = new ProgressBar(context, null,
                    android.R.attr.progressBarStyleLarge);
            // The progress bar is 80 by 80 raw pixels.
            progressBar.setLayoutParams(new LayoutParams(80, 80));
            TextView loadingText = new TextView(context);
            loadingText.setText("正在加载");
            loadingText.setTextSize(24);
            loadLayout.addView(progressBar);
            loadLayout.addView(loadingText);
            loadingView = loadLayout;
        }
        return loadingView;
    }

    /**
     * Does not touch loadMoreAdapter, so footer calls still go to any LoadMoreAdapter set earlier.
     * A null adapter is ignored and the current one stays.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * A null adapter clears the field but leaves the RecyclerView's current adapter in place.
     */
    public void setAdapter(LoadMoreAdapter adapter) {
        this.loadMoreAdapter = adapter;
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    public void setHeadView(int layoutRes) {
    }

    /**
     * The header only reaches the adapter if a LoadMoreAdapter is already set. setAdapter does not
     * pass a stored header on later.
     */
    public void setHeadView(View view) {
        headView = view;
        if (loadMoreAdapter != null) {
            loadMoreAdapter.setHeaderView(headView);
        }

    }

    /**
     * Takes effect the next time a load-complete footer is set.
     */
    public void setLoadCompleteView(View view) {
        this.loadCompleteView = view;
    }


    public void setLoadingView(View view) {
        loadingView = view;
    }

    @Override
    public void setOrientation(int orientation) {
        // Covers calls that arrive before the constructor has created layoutManager. The
        // orientation applies to the list, not to this outer layout.
        if (layoutManager == null) {
            return;
        }
        layoutManager.setOrientation(orientation);
    }


    public void setPullRefreshEnable(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    public void setRefreshLoadMoreListener(RefreshLoadMoreListener listener) {
        this.refreshLoadMoreListener = listener;
    }
}
