package cn.sylatec.android.aspirin.ui.activity.baike;

import cn.sylatec.android.aspirin.api.model.TopicDetails;
import cn.sylatec.sso.callback.ProgressCallback;
import cn.sylatec.sso.util.AppUtil;

/**
 * A loaded page of the topic: page 1 replaces the entries, a later page adds to them; the pull to
 * refresh ends either way, and a failure shows a toast.
 */
class TopicLoadCallback extends ProgressCallback {

    private final BaikeTopicDetailActivity activity;

    TopicLoadCallback(BaikeTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter(boolean isSuccess, Object result, String info) {
        activity.refreshListView.onRefreshComplete();
        if (!isSuccess) {
            AppUtil.showToast(activity, info);
            activity.listAdapter.onPageLoaded(false);
            return;
        }
        if (activity.pageBean.getCurrent() <= 1) {
            activity.topics.clear();
        }
        activity.topics.addAll(((TopicDetails) result).data);
        activity.topicAdapter.notifyDataSetChanged();
        activity.listAdapter.onPageLoaded(!activity.pageBean.isLastPage());
    }
}
