/*
 * Records a question id, its state text and whether it was viewed.
 */
package cn.sylatec.aspirin.feature.bean.questionnetbean;

public class QuestionStateBean {
  public String questionId;
  public String state;
  //是否已经看过
  public boolean isViewed;
}
