/*
 * Builds an Intent for NewArticleDetailActivity from the tapped Article2 and starts it from the
 * stored Activity, without waiting for a result.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.app.Activity;
import android.content.Intent;

import cn.sylatec.android.aspirin.entity.article.Article2;
import cn.sylatec.android.aspirin.ui.adapter.ArticleClickListener;

/**
 * A tapped related article opens in the article detail screen.
 */
class ArticleItemClickHandler implements ArticleClickListener {

    private final Activity activity;

    ArticleItemClickHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onArticleClick(Article2 article) {
        Intent intent = new Intent(activity, NewArticleDetailActivity.class);
        // The keys id, title, thumb and time are what the detail screen is given; the cover url
        // goes under thumb, as SpecialArticleListenerImpl also does.
        intent.putExtra("id", article.id);
        intent.putExtra("title", article.title);
        intent.putExtra("thumb", article.cover);
        intent.putExtra("time", article.publishTime);
        activity.startActivity(intent);
    }
}
