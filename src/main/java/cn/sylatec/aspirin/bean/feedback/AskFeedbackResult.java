/*
 * Carries the outcome of an ask feedback submission: an id, a success flag and a message.
 */
package cn.sylatec.aspirin.bean.feedback;

/**
 * 提问-反馈结果
 */
public class AskFeedbackResult {

    public int id;

    public boolean success;

    public String msg;
}
