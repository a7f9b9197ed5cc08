package cn.sylatec.android.aspirin.ui.activity.article.helper;

import android.content.Context;

/**
 * The drug manual screen's name for the article sync manager: it hands its calls to the one
 * {@link cn.sylatec.android.aspirin.ui.activity.article.manager.ArticleManager}.
 */
public class ArticleManager {
    private static ArticleManager instance;
    private final cn.sylatec.android.aspirin.ui.activity.article.manager.ArticleManager manager;

    private ArticleManager(Context context) {
        manager = cn.sylatec.android.aspirin.ui.activity.article.manager.ArticleManager.getInstance(context);
    }

    public static synchronized ArticleManager getInstance(Context context) {
        if (instance == null) {
            instance = new ArticleManager(context);
        }
        return instance;
    }

    public void setCallback(ArticleCallback callback) {
        manager.setCallback(callback);
    }
}
