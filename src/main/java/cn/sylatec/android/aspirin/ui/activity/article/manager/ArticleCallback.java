package cn.sylatec.android.aspirin.ui.activity.article.manager;

/** Told when {@link ArticleManager#sync} has finished. */
public interface ArticleCallback {
    void onSyncFinished(boolean success);
}
