/*
 * Wraps a single FeedArticleBean in one public field.
 */
package cn.sylatec.android.aspirin.bean;

import cn.sylatec.aspirin.bean.feed.FeedArticleBean;

public class ArticleAudioWrapper {
    public FeedArticleBean bean;
}
