/*
 * Plain data holder pairing an id with a numeric updated value.
 */
package cn.sylatec.aspirin.feature.bean.asknetbean;

public class UpdateCommonBean {

  public int id;
  public long updated;
}
