/*
 * Flat holder for one course review: author avatar and nickname, text, rank, and times kept as
 * strings.
 */
package cn.sylatec.aspirin.lecture.bean;

public class EvaluateBean {

    public int id;
    public String avatar;
    public String nickname;
    public int courseId;
    public int userId;
    public String comments;
    public String datetime;
    public int rank;
    public String createTime;
    public String modifyTime;
    public int deleted;

}
