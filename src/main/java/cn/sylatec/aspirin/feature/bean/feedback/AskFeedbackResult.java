/*
 * Holds the outcome of a feedback submission: a success flag and an id.
 */
package cn.sylatec.aspirin.feature.bean.feedback;

public class AskFeedbackResult {
    public int id;
    public boolean success;
}
