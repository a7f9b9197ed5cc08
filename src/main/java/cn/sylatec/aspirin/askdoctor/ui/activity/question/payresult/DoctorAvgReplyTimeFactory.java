/*
 * Supplies the doctor's average reply time string to injection by reading it from the pay-result
 * activity's launch intent through PayResultExtras. get() defers to the static provide method,
 * which resolves the activity from its provider and hands it to the proxy. The result is null when
 * there is no intent or no such extra.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.question.payresult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DoctorAvgReplyTimeFactory implements Factory<String> {
    private final Provider<PayResultActivity> activityProvider;

    public DoctorAvgReplyTimeFactory(Provider<PayResultActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public String get() {
        return provideDoctorAvgReplyTime(activityProvider);
    }

    public static String provideDoctorAvgReplyTime(Provider<PayResultActivity> activityProvider) {
        // The activity is resolved on every call, so each call rereads the intent the activity
        // currently holds.
        return proxyProvideDoctorAvgReplyTime(activityProvider.get());
    }

    public static DoctorAvgReplyTimeFactory create(Provider<PayResultActivity> activityProvider) {
        return new DoctorAvgReplyTimeFactory(activityProvider);
    }

    public static String proxyProvideDoctorAvgReplyTime(PayResultActivity instance) {
        return PayResultExtras.getDoctorAvgReplyTime(instance);
    }
}
