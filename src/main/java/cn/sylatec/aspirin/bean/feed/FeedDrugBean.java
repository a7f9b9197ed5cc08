/*
 * Holds a drug entry's id, drug name and company name.
 */
package cn.sylatec.aspirin.bean.feed;

/**
 * 药品
 */
public class FeedDrugBean {
  public int id;//80,
  public String company_name;//"unp",
  public String drug_name;//"标题文章类型",
}
