/*
 * Holds an FAQ list entry's id, disease name, author and display name.
 */
package cn.sylatec.aspirin.bean.feed;

/**
 * 丁香FAQ列表
 */
public class FeedFaqListBean {
  public int id;//80,
  public String disease_name;//"unp",
  public String author;//"标题文章类型",
  public String display_name;//"unp"

}
