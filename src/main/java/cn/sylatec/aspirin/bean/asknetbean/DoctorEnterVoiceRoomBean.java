/*
 * Holds the doctor's push URL and the patient and doctor play URLs for a voice room.
 */
package cn.sylatec.aspirin.bean.asknetbean;

public class DoctorEnterVoiceRoomBean {

  public String doctor_push_url;

  public String patient_play_url;
  public String doctor_play_url;
}
