/*
 * Adds user id, nickname, avatar, rank, comment text, course id and three time strings to TinyBean
 * as plain public values.
 */
package cn.sylatec.aspirin.bean.docnetbean;

import cn.sylatec.aspirin.bean.common.TinyBean;

/**
 * 评价返回实体类
 **/
public class EvaluateReturnBean extends TinyBean {

    public int userId;
    public String nickname;
    public String avatar;
    public int rank;
    public String comments;
    public int courseId;
    public String createTime;
    public String modifyTime;
    public String datetime;

}
