/*
 * Groups what one question detail response holds: the question itself, the doctor, the patient,
 * and the dialog entries of the exchange.
 */
package cn.sylatec.aspirin.bean.questionnetbean;

import cn.sylatec.aspirin.bean.asknetbean.UserQuestionDetailList;
import cn.sylatec.aspirin.bean.common.PatientBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;

import java.util.ArrayList;

/**
 * 问答详情内容
 */
public class BizQuestionDetailBean {
    public UserQuestionDetailList question;

    public DoctorListBean doctor;

    // 患者信息
    public PatientBean patient;

    public ArrayList<QuestionDialogBean> dialogs;
}
