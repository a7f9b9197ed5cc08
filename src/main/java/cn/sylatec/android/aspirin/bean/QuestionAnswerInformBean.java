/*
 * Plain holder of a content string and its time_description text.
 */
package cn.sylatec.android.aspirin.bean;

public class QuestionAnswerInformBean {
    public String content;
    public String time_description;
}
