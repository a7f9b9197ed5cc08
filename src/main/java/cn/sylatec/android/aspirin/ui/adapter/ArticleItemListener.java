package cn.sylatec.android.aspirin.ui.adapter;

/** Told which row of a {@link SubscribeArticleAdapter} was tapped. */
public interface ArticleItemListener {
    void onArticleClick(int position);
}
