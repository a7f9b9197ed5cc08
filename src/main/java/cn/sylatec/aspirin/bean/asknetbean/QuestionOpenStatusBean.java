package cn.sylatec.aspirin.bean.asknetbean;

/**
 * @description 当前问题是否公开
 */

public class QuestionOpenStatusBean {

  /**
   * Status is a raw int code; its values are not defined in this class.
   */
  public int public_status;   //公开状态
}
