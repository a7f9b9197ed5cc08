/*
 * Plain data holder for a special's id, name, type code and label, description, covers and times.
 */
package cn.sylatec.aspirin.feature.bean.articlebean;

public class SpecialArticleDetailBean {

  public int id;
  public String name;
  public int type;
  public String type_name;
  public String desc;
  public String cover;
  public String cover_small;
  public String create_time;
  public String modify_time;
}
