/*
 * Wraps a single count that is kept as a String, not a number.
 */
package cn.sylatec.aspirin.askdoctor.bean;

public class OpenQuestionNumBean {
    public String num;
}
