/*
 * Holds voice room state: push and play urls for doctor and patient, both user ids, a live status
 * code, countdown and reconnection times, a notify count and the room's voice minutes, all as
 * public fields filled from parsed data.
 */
package cn.sylatec.aspirin.askdoctor.bean;

public class GetVoiceMessageResponseBean {
    /**
     * 医生播放地址
     */
    public String doctor_play_url;
    /**
     * 医生推流地址
     */
    public String doctor_push_url;
    public int live_status;
    /**
     * 倒计时
     */
    public int count_down_time;
    /**
     * 重连时间
     */
    public int reconnection_time;
    public int patient_user_id;
    /**
     * 患者推流地址
     */
    public String patient_push_url;
    /**
     * 患者播放地址
     */
    public String patient_play_url;
    public int notify_doctor_num;
    public int doctor_user_id;

    /**
     * 房间语音分钟数
     */
    public int room_live_length;

    /**
     * Prints every field except doctor_user_id and room_live_length, so those two values never
     * show up in this text and must be read from the fields directly.
     */
    @Override
    public String toString() {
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
