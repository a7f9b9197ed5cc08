/*
 * Wraps a single int status code, public_status, with no constants defined.
 */
package cn.sylatec.aspirin.askdoctor.bean;

public class QuestionOpenStatusBean {
    public int public_status;
}
