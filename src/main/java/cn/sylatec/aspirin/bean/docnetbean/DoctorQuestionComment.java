/*
 * Holds one comment with its ids, type and content. children nests replies of the same type, so a
 * thread forms a tree with no depth limit in this class.
 */
package cn.sylatec.aspirin.bean.docnetbean;

import java.util.List;

public class DoctorQuestionComment {
    public int id;
    public String create_time;
    public String create_time_str;
    public int type;
    public int parent_id;
    public int user_id;
    public int root_id;
    public int object_type;
    public int object_id;
    public String content;
    public List<DoctorQuestionComment> children;
}
