/*
 * Holds one course evaluation: a rank, a deletion flag, comment text, time strings, and the
 * reviewer's id, avatar and nickname. The sample above shows the shape of the server data.
 */
package cn.sylatec.aspirin.bean.lecture;

public class EvaluateBean {
    /**
     * id : 2
     * courseId : 806
     * rank : 2
     * deleted : 0
     * comments : cnd的水电费
     * createTime : 1547515283000
     * modifyTime : 1547573014000
     * datetime : 01月15日 11:54
     */

    public int id;
    public int userId;
    public int courseId;
    public int rank;
    public int deleted;
    public String comments;
    public String createTime;
    public String modifyTime;
    public String datetime;
    public String avatar;
    public String nickname;
}
