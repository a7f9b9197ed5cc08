/*
 * Reads the three launch extras of the pay-result activity that feed injection. Each read guards
 * against a null intent and returns the same default as a missing extra: -1 for the question id,
 * false for the drug flag and null for the reply time.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.question.payresult;

import cn.sylatec.android.aspirin.dsm.di.scope.ActivityScope;

public abstract class PayResultExtras {

    @ActivityScope
    static int getQuestionId(PayResultActivity payResultActivity) {
        return payResultActivity.getIntent() != null ?
                payResultActivity.getIntent().getIntExtra("question_id", -1) : -1;
    }

    @ActivityScope
    static boolean isDrugQuestion(PayResultActivity payResultActivity) {
        return payResultActivity.getIntent() != null ?
                payResultActivity.getIntent().getBooleanExtra("is_drug_question", false) : false;
    }

    @ActivityScope
    static String getDoctorAvgReplyTime(PayResultActivity payResultActivity) {
        return payResultActivity.getIntent() != null ?
                payResultActivity.getIntent().getStringExtra("doctor_avg_reply_time") : null;
    }

}
