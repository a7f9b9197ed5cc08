package cn.sylatec.android.aspirin.ui.activity.article;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * When a drag ends with the topic page scrolled to its bottom, the next page of articles is
 * asked for (while pages remain and none is loading).
 */
class TopicTouchListener implements View.OnTouchListener {

    private final ArticleSpecialTopicListActivity activity;

    TopicTouchListener(ArticleSpecialTopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ScrollView scrollView = (ScrollView) v;
            View content = scrollView.getChildAt(0);
            boolean atBottom = content != null
                    && scrollView.getScrollY() + scrollView.getHeight() >= content.getMeasuredHeight();
            if (atBottom && !activity.isLoading && activity.loadedPages < activity.totalPages) {
                activity.isLoading = true;
                activity.pageIndex = activity.loadedPages + 1;
                activity.loadArticles(activity.pageIndex);
            }
        }
        return false;
    }
}
