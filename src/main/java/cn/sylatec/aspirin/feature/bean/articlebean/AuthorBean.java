/*
 * Plain data holder for an author's name, avatar, id, link and remarks.
 */
package cn.sylatec.aspirin.feature.bean.articlebean;

public class AuthorBean {

  public String author;
  public String author_avatar;
  public int author_id;
  public String author_url;
  public String author_remarks;
}
