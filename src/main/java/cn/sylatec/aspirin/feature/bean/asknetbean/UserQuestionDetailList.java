/*
 * Plain data holder for one user question: its content and file id strings, payment and order
 * data, status flags, rating and the linked doctor and team objects.
 */
package cn.sylatec.aspirin.feature.bean.asknetbean;

import cn.sylatec.aspirin.feature.bean.TeamBean;
import cn.sylatec.aspirin.feature.bean.docnetbean.DoctorListBean;

public class UserQuestionDetailList {
  public int id;
  public String content;
  /**
   * file_ids and center_file_ids are each held as a single string, not a list.
   */
  public String file_ids;
  public String center_file_ids;
  public int patient_user_id ;
  public int unified_order_id;
  public int status;
  public int finish_status;//0未完成，1已完成
  public int type;
  public int doctor_user_id;
  public long pay_timestamp;//支 付 时间
  public int team_id;
  public int star;//评星
  public String order_id;//订单ID
  public long create_timestamp;
  public int price;
  public int ask_count;
  public int order_status;
  public DoctorListBean doctor;
  public TeamBean team;
  public boolean urgent;
  public boolean appended;
  public boolean canComment;
  public boolean owner;
  public int viewer_count;
  public int viewable;
  public int last_reply_timestamp;
}
