/*
 * Holds a prescription's details: the question, the patient health record, the diagnosis, the
 * drugs to take and the linked drug order. Expiry is kept as a flag, a string and a timestamp. The
 * record also holds the prescribing doctor's and checker's names and ids.
 */
package cn.sylatec.aspirin.bean.store;

import cn.sylatec.aspirin.bean.GoodsBean;
import cn.sylatec.aspirin.bean.asknetbean.FamilyMemberListBean;

import java.util.List;

public class PrescriptionDetailBean {
    public int id;
    public int question_id;
    public FamilyMemberListBean health_record;
    public String diagnosis;
    public int drug_order_id;
    public int status;
    public boolean expire;
    public List<GoodsBean> take_drugs;
    public String serial_no;
    public boolean buy;
    public String expire_time;
    public String record_image_id;
    public int seal_sign_ask_file_id;

    public String doctor_user_name;
    public int doctor_user_id;
    public String checker_name;
    public int checker_user_id;
    public String check_time;

    /**
     * Expiry as a long, next to the string expire_time and the expire flag. Nothing here keeps the
     * three in step.
     */
    public long expire_timestamp;
}
