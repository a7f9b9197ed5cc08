/*
 * A single message: its id, type, content, creation time and display status.
 */
package cn.sylatec.aspirin.feature.bean;

public class MessageBean {
  public int id;
  public int type;
  public String content;
  public String create_time; //消息创建时间
  public int status;       //消息显示状态

}
