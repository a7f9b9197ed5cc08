package cn.sylatec.android.aspirin.bean.v6;

/**
 * The last display state seen for one question and whether the user has viewed it since.
 */
public class QuestionStateBean {
    private String questionId;
    private String state;
    private boolean viewed;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }
}
