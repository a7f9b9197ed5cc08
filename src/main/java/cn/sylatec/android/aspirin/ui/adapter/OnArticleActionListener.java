package cn.sylatec.android.aspirin.ui.adapter;

/** The vaccine screen's name for an {@link ArticleActionListener}. */
public interface OnArticleActionListener extends ArticleActionListener {
}
