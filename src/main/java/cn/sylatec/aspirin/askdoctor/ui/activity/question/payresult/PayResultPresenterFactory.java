/*
 * Builds a PayResultPresenter for dependency injection. The constructor takes only the context and
 * API, so provideInstance creates the presenter and then sets the question id, drug flag and reply
 * time through PayResultPresenterMembersInjector before returning it. takeView reads those fields,
 * so they are in place before any view can be attached to this instance. get() resolves every
 * provider on each call, which yields a new presenter with freshly read values each time. create
 * is the static entry point that wraps the providers.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.question.payresult;

import android.content.Context;

import cn.sylatec.aspirin.askdoctor.api.AskDoctorApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayResultPresenterFactory implements Factory<PayResultPresenter> {
    private final Provider<Context> contextProvider;

    private final Provider<AskDoctorApi> questionApiProvider;

    /**
     * Its value is unboxed into the int field by injectQuestionId, so this provider must not yield
     * null.
     */
    private final Provider<Integer> questionIdProvider;

    private final Provider<Boolean> isDrugQuestionProvider;

    /**
     * May yield null, which is stored as is and later replaced by the view's placeholder.
     */
    private final Provider<String> doctorAvgReplyTimeProvider;

    public PayResultPresenterFactory(Provider<Context> contextProvider,
                                     Provider<AskDoctorApi> questionApiProvider,
                                     Provider<Integer> questionIdProvider,
                                     Provider<Boolean> isDrugQuestionProvider,
                                     Provider<String> doctorAvgReplyTimeProvider) {
        this.contextProvider = contextProvider;
        this.questionApiProvider = questionApiProvider;
        this.questionIdProvider = questionIdProvider;
        this.isDrugQuestionProvider = isDrugQuestionProvider;
        this.doctorAvgReplyTimeProvider = doctorAvgReplyTimeProvider;
    }

    @Override
    public PayResultPresenter get() {
        return provideInstance(
                contextProvider,
                questionApiProvider,
                questionIdProvider,
                isDrugQuestionProvider,
                doctorAvgReplyTimeProvider);
    }

    public static PayResultPresenter provideInstance(Provider<Context> contextProvider,
                                                     Provider<AskDoctorApi> questionApiProvider,
                                                     Provider<Integer> questionIdProvider,
                                                     Provider<Boolean> isDrugQuestionProvider,
                                                     Provider<String> doctorAvgReplyTimeProvider) {
        // Context and API are resolved first for the constructor; the three injected values follow
        // one after another.
        PayResultPresenter instance = new PayResultPresenter(
                contextProvider.get(), questionApiProvider.get());
        // Each provider is read at creation time; for example, with the activity-backed factories
        // a missing question_id extra gives questionId -1.
        PayResultPresenterMembersInjector.injectQuestionId(instance, questionIdProvider.get());
        PayResultPresenterMembersInjector.injectIsDrugQuestion(instance, isDrugQuestionProvider.get());
        PayResultPresenterMembersInjector.injectDoctorAvgReplyTime(instance, doctorAvgReplyTimeProvider.get());
        return instance;
    }

    public static PayResultPresenterFactory create(Provider<Context> contextProvider,
                                                   Provider<AskDoctorApi> questionApiProvider,
                                                   Provider<Integer> questionIdProvider,
                                                   Provider<Boolean> isDrugQuestionProvider,
                                                   Provider<String> doctorAvgReplyTimeProvider) {
        return new PayResultPresenterFactory(
                contextProvider,
                questionApiProvider,
                questionIdProvider,
                isDrugQuestionProvider,
                doctorAvgReplyTimeProvider);
    }
}
