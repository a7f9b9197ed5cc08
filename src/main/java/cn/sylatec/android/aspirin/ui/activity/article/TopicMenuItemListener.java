/*
 * Handles taps on the topic list's toolbar menu: only the share item is handled, by calling the
 * activity's shareTopic.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import cn.sylatec.android.aspirin.R;

/**
 * The topic list's toolbar menu: share.
 */
class TopicMenuItemListener implements Toolbar.OnMenuItemClickListener {

    private final ArticleSpecialTopicListActivity activity;

    TopicMenuItemListener(ArticleSpecialTopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            activity.shareTopic();
            return true;
        }
        // Returning false leaves any other item unhandled for other handlers.
        return false;
    }
}
