/*
 * Supplies whether the paid question is a drug question, read from the pay-result activity's
 * launch intent through PayResultExtras. The static proxy returns a primitive that get() boxes, so
 * the result is never null. A missing intent or extra yields false.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.question.payresult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsDrugQuestionFactory implements Factory<Boolean> {
    private final Provider<PayResultActivity> activityProvider;

    public IsDrugQuestionFactory(Provider<PayResultActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public Boolean get() {
        return provideIsDrugQuestion(activityProvider);
    }

    public static Boolean provideIsDrugQuestion(Provider<PayResultActivity> activityProvider) {
        return proxyProvideIsDrugQuestion(activityProvider.get());
    }

    public static IsDrugQuestionFactory create(Provider<PayResultActivity> activityProvider) {
        return new IsDrugQuestionFactory(activityProvider);
    }

    public static boolean proxyProvideIsDrugQuestion(PayResultActivity instance) {
        return PayResultExtras.isDrugQuestion(instance);
    }
}
