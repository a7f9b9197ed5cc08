package cn.sylatec.aspirin.bean.feed;

public class RegisterId {
  public String unique_id; //唯一标志
  public String secret; //密钥 -- 第三方身份校验密钥
  public int auth_type;//认证类型 -- 第三方认证系统ID
  /**
   * In seconds. For example, System.currentTimeMillis() / 1000 gives the right unit.
   */
  public long timestamp; //时间戳, 使用秒为单位
}
