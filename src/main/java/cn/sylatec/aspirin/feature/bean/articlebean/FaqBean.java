/*
 * Plain data holder for one FAQ entry: id, content and counters.
 */
package cn.sylatec.aspirin.feature.bean.articlebean;

public class FaqBean {

  public int id;
  public String content;
  public int answer_agreed_count;
  public int view_user_count;
  public int helpful_user_count;
}
