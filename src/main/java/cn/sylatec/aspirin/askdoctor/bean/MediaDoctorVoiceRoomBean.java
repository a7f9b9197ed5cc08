/*
 * Holds one push url, one play url and a room_live_length count.
 */
package cn.sylatec.aspirin.askdoctor.bean;

public class MediaDoctorVoiceRoomBean {
    public String push_url;
    public String play_url;
    public int room_live_length;
}
