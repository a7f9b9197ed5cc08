/*
 * Holds a string id and a boolean success flag.
 */
package cn.sylatec.aspirin.bean.feed;

public class PhoneCheckBean {
  public String id;//0
  public boolean success;//false
}
