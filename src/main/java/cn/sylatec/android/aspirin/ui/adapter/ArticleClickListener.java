package cn.sylatec.android.aspirin.ui.adapter;

import cn.sylatec.android.aspirin.entity.article.Article2;

/** Told which article of an {@link ArticleAdapter} was tapped. */
public interface ArticleClickListener {
    void onArticleClick(Article2 article);
}
