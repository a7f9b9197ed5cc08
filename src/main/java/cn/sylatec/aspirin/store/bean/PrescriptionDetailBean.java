/*
 * Describes one issued prescription: its question, serial number, expiry and review times,
 * diagnosis, doctor and reviewer, seal file, status, linked drug order, bought and expired flags,
 * the prescribed drugs and the patient's health record. The question detail screen hands it to the
 * prescription layout.
 */
package cn.sylatec.aspirin.store.bean;

import cn.sylatec.aspirin.feature.bean.asknetbean.FamilyMemberListBean;

import java.util.List;

public class PrescriptionDetailBean {
    public int id;
    public int question_id;
    public String serial_no;
    public String expire_time;
    public String check_time;
    public String diagnosis;
    public String doctor_user_name;
    public String checker_name;
    public int doctor_user_id;
    public int checker_user_id;
    public int seal_sign_ask_file_id;
    public String record_image_id;
    public int status;
    public int drug_order_id;
    public boolean buy;
    public boolean expire;
    public long expire_timestamp;
    public List<GoodsBean> take_drugs;
    public FamilyMemberListBean health_record;
}
