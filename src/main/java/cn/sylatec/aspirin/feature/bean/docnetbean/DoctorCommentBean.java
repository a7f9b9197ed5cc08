/*
 * Plain holder for a rated comment, with a nested DoctorQuestionComment; it has no behavior.
 */
package cn.sylatec.aspirin.feature.bean.docnetbean;

public class DoctorCommentBean {
  public int id;
  public int star;
  public String comment;
  public DoctorQuestionComment question_comment;
  public String anonymous_name;
  public String create_time;
  public String create_time_str;
}
