package cn.sylatec.android.aspirin.ui.activity.baike;

import android.content.Context;

import cn.sylatec.android.aspirin.task.TopicLoadTask;
import cn.sylatec.android.aspirin.ui.adapter.TopicAdapter;
import cn.sylatec.android.aspirin.ui.app.PagingAdapter;

/**
 * The topic's entries with paging: while the topic has a further page (pageBean), reaching the
 * end loads it into the screen's list through the screen's load callback.
 */
class TopicListAdapter extends PagingAdapter {

    private final BaikeTopicDetailActivity activity;

    TopicListAdapter(BaikeTopicDetailActivity activity, Context context, TopicAdapter adapter) {
        super(context, adapter);
        this.activity = activity;
    }

    @Override
    protected void loadNextPage() {
        if (activity.topics.isEmpty() || activity.pageBean.isLastPage()) {
            onPageLoaded(!activity.topics.isEmpty() && !activity.pageBean.isLastPage());
            return;
        }
        activity.pageBean.setCurrent(activity.pageBean.getCurrent() + 1);
        new TopicLoadTask(new TopicLoadCallback(activity), activity.topicId, activity.apiClient, activity.pageBean)
                .execute();
    }
}
