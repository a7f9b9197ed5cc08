/*
 * Response describing a voice room: doctor and patient stream URLs, live status, countdown and
 * reconnection times, room length and user ids, with a toString for logs.
 */
package cn.sylatec.aspirin.bean.asknetbean;

public class GetVoiceMessageResponseBean {


  /**
   * 医生广播拉流url
   */
  public String doctor_play_url;
  /**
   * 医生广播推流url
   */
  public String doctor_push_url;

  //  直播状态
  public int live_status;

  //服务端通知医生次数
  public int notify_doctor_num;

//  该次问诊可以对话的时间
  public int count_down_time;

  //重连时间
  public int reconnection_time;

  /**
   * 房间时间
   */
  public int room_live_length;


  public int patient_user_id;
  public String patient_push_url;
  public String patient_play_url;

  public int doctor_user_id;

  @Override
  public String toString() {
    // toString leaves out room_live_length and doctor_user_id, so those two never show up in its
    // output.
    return "GetVoiceMessageResponseBean{" +
        "doctor_play_url='" + doctor_play_url + '\'' +
        ", doctor_push_url='" + doctor_push_url + '\'' +
        ", live_status=" + live_status +
        ", count_down_time=" + count_down_time +
        ", reconnection_time=" + reconnection_time +
        ", patient_user_id=" + patient_user_id +
        ", patient_push_url='" + patient_push_url + '\'' +
        ", patient_play_url='" + patient_play_url + '\'' +
        ", notify_doctor_num=" + notify_doctor_num +
        '}';
  }
}
