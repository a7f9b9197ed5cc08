/*
 * Request data keyed by a question id, carrying countdown, reconnection, network speed and jitter,
 * and push and play status readings. Every int field starts at
 * GetVoiceMessageRequestBeanNull.INT_NULL, so an unset reading can be told apart from a real 0.
 * The two message-exists flags start false.
 */
package cn.sylatec.aspirin.bean.asknetbean;

public class GetVoiceMessageRequestBean {

  public int question_id = GetVoiceMessageRequestBeanNull.INT_NULL;

  /**
   * 该次问诊可以对话的时间
   */
  public int count_down_time = GetVoiceMessageRequestBeanNull.INT_NULL;

  /**
   * 重连时间
   */
  public int reconnection_time = GetVoiceMessageRequestBeanNull.INT_NULL;

  /**
   * 患者端消息是否存在
   */
  public boolean patient_message_exist = false;

  /**
   * 医生端消息是否存在
   */
  public boolean doctor_message_exist = false;


  //    上行网速
  public int push_net_speed = GetVoiceMessageRequestBeanNull.INT_NULL;
  public int push_net_jitter = GetVoiceMessageRequestBeanNull.INT_NULL;

  //    下行网速
  public int play_net_speed = GetVoiceMessageRequestBeanNull.INT_NULL;
  public int play_net_jitter = GetVoiceMessageRequestBeanNull.INT_NULL;

  public int push_status_code = GetVoiceMessageRequestBeanNull.INT_NULL;
  public int push_status_code_message = GetVoiceMessageRequestBeanNull.INT_NULL;

  public int play_status_code = GetVoiceMessageRequestBeanNull.INT_NULL;
  public int play_status_code_message = GetVoiceMessageRequestBeanNull.INT_NULL;


  /**
   * Only question_id is set here; every other int keeps INT_NULL until the caller assigns it.
   */
  public GetVoiceMessageRequestBean(int question_id) {
    this.question_id = question_id;
  }
}
