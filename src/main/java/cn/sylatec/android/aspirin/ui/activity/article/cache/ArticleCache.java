package cn.sylatec.android.aspirin.ui.activity.article.cache;

import java.util.List;

import cn.sylatec.android.aspirin.entity.article.Article;

/**
 * Articles loaded for one screen key (e.g. a vaccine's recommended articles) and when they came.
 */
public class ArticleCache {
    public final String key;
    public final List<Article> articles;
    public final long time;

    public ArticleCache(String key, List<Article> articles) {
        this.key = key;
        this.articles = articles;
        this.time = System.currentTimeMillis();
    }
}
