/*
 * Holds push and play URLs plus the room live length for a doctor's voice room.
 */
package cn.sylatec.aspirin.bean.asknetbean;

/**
 * @desc 获取医生语音房间信息
 */
public class MediaDoctorVoiceRoomBean {

  public String push_url;
  public String play_url;
  public int room_live_length;
}
