/*
 * Keeps its own reference to the refresh listener so a refresh can be started from code as well as
 * by a pull.
 */
package cn.sylatec.android.aspirin.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh container of the article lists. setRefreshing(true, true) shows the spinner and
 * also starts the refresh, as a pull would.
 */
public class PullToRefreshEmptyView extends SwipeRefreshLayout {

    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    public PullToRefreshEmptyView(Context context) {
        super(context);
    }

    public PullToRefreshEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshListener = listener;
        super.setOnRefreshListener(listener);
    }

    /**
     * SwipeRefreshLayout's own setRefreshing only shows or hides the spinner and never calls the
     * listener. With notify set, the listener is called here directly, and only when refreshing is
     * turned on.
     */
    public void setRefreshing(boolean refreshing, boolean notify) {
        setRefreshing(refreshing);
        if (refreshing && notify && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }
}
