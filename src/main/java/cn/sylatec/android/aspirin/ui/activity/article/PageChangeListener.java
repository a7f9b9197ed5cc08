/*
 * Sends an analytics event through MobclickAgent each time a channel page is selected.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.support.v4.view.ViewPager;

import com.umeng.analytics.MobclickAgent;

/**
 * Counts which article channel page the user turns to.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final ArticleListActivity activity;

    PageChangeListener(ArticleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The event id is built from the page index; position 2 gives event_article_channel_2, so
        // each tab counts under its own id.
        MobclickAgent.onEvent(activity, "event_article_channel_" + position);
    }
}
