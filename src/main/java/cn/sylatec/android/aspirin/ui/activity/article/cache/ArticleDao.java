package cn.sylatec.android.aspirin.ui.activity.article.cache;

import android.content.Context;

/**
 * Holds the one {@link ArticleCache} of the running app; setting null drops it, so the next
 * screen loads its articles again.
 */
public class ArticleDao {
    private static ArticleDao instance;
    private ArticleCache cache;

    private ArticleDao() {
    }

    public static synchronized ArticleDao getInstance(Context context) {
        if (instance == null) {
            instance = new ArticleDao();
        }
        return instance;
    }

    public synchronized void setCache(ArticleCache cache) {
        this.cache = cache;
    }
}
