package cn.sylatec.android.aspirin.ui.activity.article.helper;

/** The drug manual screen's name for the article sync callback. */
public interface ArticleCallback extends cn.sylatec.android.aspirin.ui.activity.article.manager.ArticleCallback {
}
