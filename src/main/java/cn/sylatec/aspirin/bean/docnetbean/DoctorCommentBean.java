/*
 * Holds one rating comment with a star count, times, an anonymous name and the linked
 * question-comment thread.
 */
package cn.sylatec.aspirin.bean.docnetbean;

public class DoctorCommentBean {
    public int id;
    public int star;
    public String comment;
    public String create_time;
    public String create_time_str;
    public String anonymous_name;
    public DoctorQuestionComment question_comment;
}
