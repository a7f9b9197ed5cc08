/*
 * One tracking entry: description, time and phone, all as strings.
 */
package cn.sylatec.aspirin.bean.store;

public class ExpressBean {
  public String description;
  public String time;
  public String phone;
}
