/*
 * Holds a disease tag's numeric id and display name.
 */
package cn.sylatec.aspirin.bean.feed;

/**
 * 热门标签
 */
public class DiseaseTagNameBean {
  public int id; //42,
  public String name; //"高血压",
}
