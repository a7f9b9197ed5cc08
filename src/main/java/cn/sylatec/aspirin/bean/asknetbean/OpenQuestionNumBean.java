/*
 * Carries the open-question count as a String in num.
 */
package cn.sylatec.aspirin.bean.asknetbean;

/**
 * @desc 问题公开情况
 */
public class OpenQuestionNumBean {

  public String num;
}
