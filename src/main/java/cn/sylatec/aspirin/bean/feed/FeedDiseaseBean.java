/*
 * Holds a disease entry's id, tag name and description.
 */
package cn.sylatec.aspirin.bean.feed;

/**
 * 疾病
 */
public class FeedDiseaseBean {
  public int id;//80,
  public String tag_name;//"标题文章类型",
  public String describe;//"摘要"
}
