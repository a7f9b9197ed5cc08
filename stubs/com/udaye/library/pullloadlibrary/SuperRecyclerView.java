// Stand-in for the pullloadlibrary (com.udaye.library.pullloadlibrary) RecyclerView, which no
// registry serves: calls the load-more listener when the list is scrolled to its end and idle,
// and keeps a footer state (loading / end) that blocks further calls while loading or at the end.
package com.udaye.library.pullloadlibrary;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SuperRecyclerView extends RecyclerView {

    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;
    private boolean ended;

    public SuperRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && !loading && !ended && onLoadMoreListener != null
                        && isAtEnd()) {
                    onLoadMoreListener.onLoadMore(SuperRecyclerView.this);
                }
            }
        });
    }

    private boolean isAtEnd() {
        LayoutManager manager = getLayoutManager();
        Adapter adapter = getAdapter();
        if (!(manager instanceof LinearLayoutManager) || adapter == null) {
            return false;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        return last >= adapter.getItemCount() - 1;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * A page is being loaded; further load-more calls wait until new items arrive.
     */
    public void showFootProgress() {
        loading = true;
        ended = false;
        Adapter adapter = getAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    loading = false;
                    getAdapter().unregisterAdapterDataObserver(this);
                }
            });
        }
    }

    /**
     * No more pages: load-more is no longer called.
     */
    public void showFootProgressEnd() {
        loading = false;
        ended = true;
    }
}
