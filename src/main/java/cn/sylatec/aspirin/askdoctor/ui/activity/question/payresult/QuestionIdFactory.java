/*
 * Supplies the paid question's id to injection by reading the question_id extra of the pay-result
 * activity's intent through PayResultExtras. The static proxy returns a primitive int that get()
 * boxes, so the result is never null. Without an intent or extra it is -1.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.question.payresult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionIdFactory implements Factory<Integer> {
    private final Provider<PayResultActivity> activityProvider;

    public QuestionIdFactory(Provider<PayResultActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public Integer get() {
        return provideQuestionId(activityProvider);
    }

    public static Integer provideQuestionId(Provider<PayResultActivity> activityProvider) {
        return proxyProvideQuestionId(activityProvider.get());
    }

    public static QuestionIdFactory create(Provider<PayResultActivity> activityProvider) {
        return new QuestionIdFactory(activityProvider);
    }

    public static int proxyProvideQuestionId(PayResultActivity instance) {
        return PayResultExtras.getQuestionId(instance);
    }
}
