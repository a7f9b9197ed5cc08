/*
 * Fields sent with a login request: nickname, timestamp, unique id, auth type, and secret.
 */
package cn.sylatec.aspirin.feature.bean;

/**
 * @description 登录通信字段封装
 */
public class LoginCommonBean {
  public String nick_name;
  public long timestamp;
  public String unique_id;
  public int auth_type;
  public String secret;
}
