/*
 * Plain data holder for an access token with its user id and timeout.
 */
package cn.sylatec.aspirin.bean.common;

public class AccessTokenBean {
  public int userId;
  public String access;
  public long timeout;
}
