/*
 * Handles a pull-down on the topic list. The paging adapter is reset first, then the activity's
 * loadTopics starts the load again, in that order on every pull.
 */
package cn.sylatec.android.aspirin.ui.activity.baike;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the list down loads the topic again from page 1.
 */
class TopicRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final BaikeTopicDetailActivity activity;

    TopicRefreshListener(BaikeTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.listAdapter.reset();
        activity.loadTopics();
    }
}
