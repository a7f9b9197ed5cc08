/*
 * Wraps a single FeedArticleBean in a public field named bean.
 */
package cn.sylatec.aspirin.bean.feed;

public class ArticleAudioWrapper {
  public FeedArticleBean bean;
}
