/*
 * Remote config switch result: key, added/deleted flags, content, value, request success, and
 * timestamps.
 */
package cn.sylatec.aspirin.feature.bean;

/**
 * @description 冰河Tiny远程配置通信Bean
 */
public class TinyBean {
  /** 指配键 */
  public int id;
  /** 是否存活状态,true表示当前配置开关是开启状态 */
  public boolean added;
  public long updated;
  /** 是否移除状态 */
  public boolean deleted;
  /** 配置结果相关结果描述,务必使用contains/indexOf */
  public String content;
  /** 请求状态,true表示当前通信成功 */
  public boolean success;
  /** 当前配置开关的时间戳 */
  public long timestamp;
  /** 参考字符串值 */
  public String value;

  /**
   * Lists every field for logging; strings are wrapped in single quotes.
   */
  @Override
  public String toString() {
    return "TinyBean{id=" + id + ", added=" + added + ", updated=" + updated + ", deleted=" + deleted
        + ", content='" + content + "', value='" + value + "', success=" + success + ", timestamp=" + timestamp
        + "}";
  }
}
