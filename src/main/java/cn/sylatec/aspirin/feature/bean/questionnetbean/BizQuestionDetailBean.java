/*
 * Groups a question's patient, doctor, question record and dialog list into one response object,
 * each as a plain public field.
 */
package cn.sylatec.aspirin.feature.bean.questionnetbean;

import cn.sylatec.aspirin.feature.bean.PatientBean;
import cn.sylatec.aspirin.feature.bean.asknetbean.UserQuestionDetailList;
import cn.sylatec.aspirin.feature.bean.docnetbean.DoctorListBean;

import java.util.ArrayList;

public class BizQuestionDetailBean {
    public PatientBean patient;
    public DoctorListBean doctor;
    public UserQuestionDetailList question;
    public ArrayList<QuestionDialogBean> dialogs;

}
