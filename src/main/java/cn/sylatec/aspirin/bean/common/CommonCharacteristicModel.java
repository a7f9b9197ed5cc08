/*
 * Plain data holder for a generic event result: an id and a success flag.
 */
package cn.sylatec.aspirin.bean.common;

/**
 * 统一反馈
 */
public class CommonCharacteristicModel {
  public int id;
  public boolean success; // 事件的逻辑true，false
}
