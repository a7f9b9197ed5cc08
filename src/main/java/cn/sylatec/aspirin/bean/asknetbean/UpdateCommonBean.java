/*
 * Holds an id and an updated value returned after a general update.
 */
package cn.sylatec.aspirin.bean.asknetbean;

/**
 * @description 更新一般类型的返回结果
 */
public class UpdateCommonBean {
  public int id;
  public long updated;
}
