/*
 * Holds one asked-question record as public fields with no methods or checks, so every value is
 * whatever the code filling it assigns, and anything left unset stays 0, false or null. Nested
 * beans carry the doctor, patient, health record, team, purchased drugs and two dialog snapshots.
 */
package cn.sylatec.aspirin.bean.common;

import cn.sylatec.aspirin.bean.GoodsBean;
import cn.sylatec.aspirin.bean.asknetbean.FamilyMemberListBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;

import java.util.List;

public class UserAskQuestionListBean {

    public boolean appended;
    public int id;
    public int team_id;
    public int doctor_user_id;
    public int patient_user_id;
    public int type;
    public String disease_name;
    public int status;
    public int rp_question_status;
    public String status_str;
    public int status_notify;
    public String create_time_str;
    /**
     * Kept as a long, unlike the int fields around it, so values beyond the int range still fit.
     */
    public long create_timestamp;
    public String last_reply_time_str;
    public String content;
    public int finish_status;
    public int source;
    public long pay_timestamp;
    public boolean urgent;
    public String patient_comment;
    public String refused_message;
    public int prescription_id;
    public int star;
    public int ask_count;
    public String center_file_ids;
    public int viewable;
    public int voice_call_state;
    public String voice_call_state_label;
    /**
     * 订单ID
     */
    public String order_id;
    /**
     * Unlike the String order_id above, this order reference is held as an int.
     */
    public int unified_order_id;
    public int order_status;
    public int price;
    public long last_reply_timestamp;

    public int viewer_count;
    /**
     * 是否可以评价
     */
    public boolean can_comment;
    /**
     * 是否自己创建的
     */
    public boolean owner;

    public DoctorListBean doctor;
    public PatientBean patient;
    public FamilyMemberListBean health_record;
    public TeamBean team;
    public List<GoodsBean> purchase_drug_list;
    public LastDialogOutBean last_dialog_out;
    /**
     * Same type as last_dialog_out, but set independently, so the two may hold different dialogs
     * or either may be null.
     */
    public LastDialogOutBean last_reply_dialog_out;

}
