/*
 * Generic wrapper holding a single data payload of the caller's type.
 */
package cn.sylatec.aspirin.feature.bean;

public class HybridDataBean<DATA> {
  public DATA data;
}
