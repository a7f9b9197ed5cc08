/*
 * Records a question's state string, its id as a string, and whether it has been viewed.
 */
package cn.sylatec.aspirin.bean.questionnetbean;

public class QuestionStateBean {
    public String state;
    public String questionId;
    public boolean isViewed;
}
