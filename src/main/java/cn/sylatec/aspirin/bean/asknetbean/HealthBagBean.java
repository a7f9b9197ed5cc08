/*
 * Holds one health bag item: its id, counts, hot status, content text, answerer brief and
 * weapp_qrcode.
 */
package cn.sylatec.aspirin.bean.asknetbean;

public class HealthBagBean {

  public int id;
  public int answer_agreed_count;
  public int hot_status;
  public int view_user_count;
  public String content;
  public String answerer_brief;
  public String weapp_qrcode;
}
