/*
 * Holds the detail of one user question: status and order fields, text and image id strings, the
 * answering doctor as a DoctorListBean and the team as a TeamBean. It also carries rating and
 * follow-up data, plus flags for ownership and commenting.
 */
package cn.sylatec.aspirin.bean.asknetbean;

import cn.sylatec.aspirin.bean.common.TeamBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;

public class UserQuestionDetailList {

  public int id;
  public int status;                    //问题状态
  public long create_timestamp;
  public int patient_user_id;           //患者ID
  public int doctor_user_id;            //接诊医生ID
  public int unified_order_id;          //订单ID
  public String order_id;               //订单simuid
  public int order_status;              //订单状态
  /**
   * Image ids arrive as a single String, not a list; center_file_ids uses the same form.
   */
  public String file_ids;         //问题描述图片
  public String center_file_ids;        //医生回复图片
  public String content;            //问题描述
  public int type;                      //问题类型
  public boolean appended;             //是否可以追问
  public int star;          //评分
  public int viewable;                  //查看方式
  public DoctorListBean doctor;    //接诊医生
  public int health_record_id;   //针对的就诊人id
  public int ask_count;         //该问题追问次数
  /**
   * Held as int, while create_timestamp and pay_timestamp are long.
   */
  public int last_reply_timestamp;      //最终回复时间的时间戳
  public int finish_status;             //结束状态
  public int price;                     //问题价格
  public int team_id;           //团队id
  public boolean urgent;           // 是否加急
  public TeamBean team;   //团队成员
  public int viewer_count;
  public long pay_timestamp;
  public boolean owner;    // 是否是自己发的
  public boolean canComment;    // 当前用户是否可以回复
}
