// Stand-in for Handmark Android-PullToRefresh (com.handmark.pulltorefresh.library), which no
// registry serves: a container around a refreshable view that reports refresh requests.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Unlike the library, there is no pull gesture or loading header, so a refresh starts only through
 * setRefreshing, and onRefreshComplete just clears the flag.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    /**
     * Starts a refresh as a pull would, telling the listener.
     */
    public final void setRefreshing() {
        refreshing = true;
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void onRefreshComplete() {
        refreshing = false;
    }
}
