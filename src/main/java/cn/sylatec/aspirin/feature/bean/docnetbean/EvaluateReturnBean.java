/*
 * Plain holder of one evaluation entry that adds user, text, time and rank fields to TinyBean.
 */
package cn.sylatec.aspirin.feature.bean.docnetbean;

import cn.sylatec.aspirin.feature.bean.TinyBean;

public class EvaluateReturnBean extends TinyBean {
  public int userId;
  public String nickname;
  public String comments;
  public String avatar;
  public String datetime;
  public String modifyTime;
  public String createTime;
  public int courseId;
  public int rank;
}
