/*
 * Holds a hospital entry's id, name and grade label.
 */
package cn.sylatec.aspirin.bean.feed;

/**
 * 医院
 */
public class FeedHospitalBean {
  public int id;//80,
  public String name;//"unp",
  public String grade_label;//"标题文章类型",

}
