/*
 * Writes the presenter's three public fields one at a time through static setters, which
 * PayResultPresenterFactory calls. A presenter passed only to injectMembers keeps the defaults 0,
 * false and null.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.question.payresult;

import dagger.MembersInjector;

public final class PayResultPresenterMembersInjector implements MembersInjector<PayResultPresenter> {

    @Override
    public void injectMembers(PayResultPresenter instance) {
        // Fields are set through the static inject methods below.
    }

    public static void injectQuestionId(PayResultPresenter instance, int field) {
        instance.questionId = field;
    }

    public static void injectIsDrugQuestion(PayResultPresenter instance, boolean field) {
        instance.isDrugQuestion = field;
    }

    public static void injectDoctorAvgReplyTime(PayResultPresenter instance, String field) {
        instance.doctorAvgReplyTime = field;
    }
}
