/*
 * Plain comment node that nests its replies in children, forming a tree; parent_id and root_id are
 * kept as plain ints.
 */
package cn.sylatec.aspirin.feature.bean.docnetbean;

import java.util.List;

public class DoctorQuestionComment {
  public int id;
  public int parent_id;
  public int root_id;
  public int user_id;
  public String content;
  public int object_type;
  public int object_id;
  public int type;
  public String create_time;
  public String create_time_str;
  public List<DoctorQuestionComment> children;
}
