/*
 * Maps a list position to the topic's ArticleItem and starts NewArticleDetailActivity with its id,
 * title, picture url, publish time and type.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.content.Intent;

import cn.sylatec.android.aspirin.entity.article.ArticleItem;
import cn.sylatec.android.aspirin.ui.adapter.ArticleActionListener;

/**
 * A tapped article of the topic list opens in the article detail screen.
 */
class SpecialArticleListenerImpl implements ArticleActionListener {

    private final ArticleSpecialTopicListActivity activity;

    SpecialArticleListenerImpl(ArticleSpecialTopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int position) {
        // A position outside articles, such as -1 or one equal to its size, is ignored instead of
        // throwing.
        if (position < 0 || position >= activity.articles.size()) return;
        ArticleItem item = activity.articles.get(position);
        Intent intent = new Intent(activity, NewArticleDetailActivity.class);
        intent.putExtra("id", item.id);
        intent.putExtra("title", item.title);
        // picUrl goes under thumb, as the cover does in ArticleItemClickHandler; this screen also
        // adds type, which that handler does not send.
        intent.putExtra("thumb", item.picUrl);
        intent.putExtra("time", item.publishTime);
        intent.putExtra("type", item.type);
        activity.startActivity(intent);
    }
}
