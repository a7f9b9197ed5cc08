/*
 * Holds three stream addresses: the doctor's push url and the patient and doctor play urls.
 */
package cn.sylatec.aspirin.askdoctor.bean;

public class DoctorEnterVoiceRoomBean {
    public String doctor_push_url;
    public String patient_play_url;
    public String doctor_play_url;
}
