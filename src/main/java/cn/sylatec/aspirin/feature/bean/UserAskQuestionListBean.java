/*
 * One entry in a user's question list. It carries the question's status codes, price and order
 * data, and timestamps in epoch milliseconds. It nests the last and last-reply messages as
 * LastDialogOutBean, plus doctor, patient, health record and optional team objects. The labels and
 * status strings sit beside the numeric codes they describe.
 */
package cn.sylatec.aspirin.feature.bean;

import cn.sylatec.aspirin.feature.bean.asknetbean.FamilyMemberListBean;
import cn.sylatec.aspirin.feature.bean.docnetbean.DoctorListBean;

public class UserAskQuestionListBean {

    /**
     * id : 2
     * type : 1
     * status : 2
     * source : 3
     * price : 0
     * finish_status : 0
     * team_id : 10
     * create_timestamp : 1526948466000
     * unified_order_id : 0
     * last_dialog_out : {"id":4,"question_id":2,"type":1,"content":"想咨询一下健康部分","create_timestamp":1527586107000,"user_id":11671,"simuid":"100635","file_id":[]}
     * appended : true
     * owner : false
     * viewable : 0
     * viewer_count : 0
     * voice_call_state : 1
     * voice_call_state_label : 已绑定
     * urgent : false
     * center_file_ids : ["5c4d4d63-8197-4c71-958b-e23b617cb15c","5eb21149-ac33-441a-b97d-7c69a560c44a","c1ba62b2-0c0f-4cf5-bbf8-872be85ad80b"]
     * rp_question_status : 0
     * star : 0
     */

    public int id;
    public int type;
    public int status;
    public int source;
    public int price;
    public int finish_status;
    public int team_id;
    /**
     * Epoch milliseconds, as the sample value shows.
     */
    public long create_timestamp;
    public int unified_order_id;
    /**
     * Nested object with the same shape as the last_dialog_out JSON in the sample above.
     */
    public LastDialogOutBean last_dialog_out;
    public DoctorListBean doctor;
    public PatientBean patient;
    public FamilyMemberListBean health_record;
    public boolean appended;
    public boolean owner;
    public int viewable;
    public int viewer_count;
    public int voice_call_state;
    public String voice_call_state_label;
    public boolean urgent;
    public int rp_question_status;
    public int star;
    public String order_id;
    public int order_status;
    public TeamBean team; //当有后台向用户发起的私信问诊时会生成该字段，用来标示该邀请由谁发出
    public int ask_count;
    public int doctor_user_id;
    public int patient_user_id;
    public String last_reply_time_str;
    public long last_reply_timestamp;
    public String status_str;
    public String patient_comment;
    public int status_notify;
    public long pay_timestamp;
    /**
     * Held as a single String, although the sample shows an array of ids.
     */
    public String center_file_ids;
    public boolean can_comment; //是否可以评论

    /**
     * Same type as last_dialog_out, used for the latest reply.
     */
    public LastDialogOutBean last_reply_dialog_out;
    public String create_time_str;
    public String content;
    public int prescription_id;
    public String refused_message;



}
