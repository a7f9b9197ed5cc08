/*
 * Groups a question id with countdown, reconnection, network speed, jitter and status code numbers
 * plus two existence flags. Every int field starts at the sentinel -923911 and both flags start
 * false, so any field the caller never assigns is still the sentinel when the object is used.
 */
package cn.sylatec.aspirin.askdoctor.bean;

public class GetVoiceMessageRequestBean {
    /**
     * android初始值为-923911
     */
    public int question_id = -923911;
    /**
     * android初始值为-923911
     */
    public int count_down_time = -923911;
    /**
     * android初始值为-923911
     */
    public int reconnection_time = -923911;
    public boolean patient_message_exist = false;
    public boolean doctor_message_exist = false;
    /**
     * android初始值为-923911
     */
    public int push_net_speed = -923911;
    /**
     * android初始值为-923911
     */
    public int push_net_jitter = -923911;
    /**
     * android初始值为-923911
     */
    public int play_net_speed = -923911;
    /**
     * android初始值为-923911
     */
    public int play_net_jitter = -923911;
    /**
     * android初始值为-923911
     */
    public int push_status_code = -923911;
    /**
     * android初始值为-923911
     */
    public int push_status_code_message = -923911;
    /**
     * android初始值为-923911
     */
    public int play_status_code = -923911;
    /**
     * android初始值为-923911
     */
    public int play_status_code_message = -923911;

    /**
     * Only question_id is replaced here; for example new GetVoiceMessageRequestBean(42) has
     * question_id 42 and every other int still -923911 until set directly.
     */
    public GetVoiceMessageRequestBean(int id) {
        this.question_id = id;
    }
}
