/*
 * Wires the ask-doctor object graph: a root component built from a required DsmCoreComponent, and
 * six per-screen subcomponents for two activities and four support fragments. The root holds
 * lazily created, once-cached providers for the base URL, Retrofit and AskDoctorApi. Those are fed
 * by uncached providers that read context, Gson, OkHttpClient and the call-adapter factory from
 * the core component. inject on a DsmAndroidInjectionHolder gives it two dispatching injectors
 * whose class-keyed maps point at subcomponent builder providers. Each subcomponent is seeded with
 * its screen instance, builds one cached presenter from the shared context and API providers plus
 * any values read from that screen, and hands it to the screen.
 */
package cn.sylatec.aspirin.askdoctor.injection;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import cn.sylatec.android.aspirin.dsm.di.component.DsmCoreComponent;
import cn.sylatec.android.aspirin.dsm.di.dispatching.DsmDispatchingAndroidInjector;
import cn.sylatec.android.aspirin.dsm.di.dispatching.DsmDispatchingAndroidInjector_Factory;
import cn.sylatec.android.aspirin.dsm.di.injection.DsmAndroidInjectionHolder;
import cn.sylatec.android.aspirin.dsm.di.injection.DsmAndroidInjectionHolder_MembersInjector;
import cn.sylatec.aspirin.askdoctor.api.ApiFactory;
import cn.sylatec.aspirin.askdoctor.api.ApiModule;
import cn.sylatec.aspirin.askdoctor.api.AskDoctorApi;
import cn.sylatec.aspirin.askdoctor.di.modules.BaseUrlFactory;
import cn.sylatec.aspirin.askdoctor.di.modules.DoctorCardDetailModule.DoctorCardDetailSubcomponent;
import cn.sylatec.aspirin.askdoctor.di.modules.DoctorCardListModule.DoctorCardListSubcomponent;
import cn.sylatec.aspirin.askdoctor.di.modules.DoctorCardModule.DoctorCardSubcomponent;
import cn.sylatec.aspirin.askdoctor.di.modules.MediaDoctorVoiceWelcomeModule.MediaDoctorVoiceWelcomeSubcomponent;
import cn.sylatec.aspirin.askdoctor.di.modules.PayResultModule.PayResultSubcomponent;
import cn.sylatec.aspirin.askdoctor.di.modules.AskModule.QuestionEvaluateSubcomponent;
import cn.sylatec.aspirin.askdoctor.di.modules.RetrofitFactory;
import cn.sylatec.aspirin.askdoctor.di.modules.RetrofitModule;
import cn.sylatec.aspirin.askdoctor.doctorcard.detail.DoctorCardDetailContract;
import cn.sylatec.aspirin.askdoctor.doctorcard.detail.DoctorCardDetailFragment;
import cn.sylatec.aspirin.askdoctor.doctorcard.detail.DoctorCardDetailPresenterFactory;
import cn.sylatec.aspirin.askdoctor.doctorcard.detail.DoctorCardDetailUserIdFactory;
import cn.sylatec.aspirin.askdoctor.doctorcard.list.DoctorCardListContract;
import cn.sylatec.aspirin.askdoctor.doctorcard.list.DoctorCardListFragment;
import cn.sylatec.aspirin.askdoctor.doctorcard.list.DoctorCardListPresenterFactory;
import cn.sylatec.aspirin.askdoctor.doctorcard.pay.DoctorCardDetailFactory;
import cn.sylatec.aspirin.askdoctor.doctorcard.pay.DoctorCardDetailForUserFactory;
import cn.sylatec.aspirin.askdoctor.doctorcard.pay.DoctorCardPayContract;
import cn.sylatec.aspirin.askdoctor.doctorcard.pay.PayFragment;
import cn.sylatec.aspirin.askdoctor.doctorcard.pay.PayPresenterFactory;
import cn.sylatec.aspirin.askdoctor.evaluateshare.EvaluateResultFactory;
import cn.sylatec.aspirin.askdoctor.evaluateshare.SharePresenterFactory;
import cn.sylatec.aspirin.askdoctor.evaluateshare.ShareRedPaperContract;
import cn.sylatec.aspirin.askdoctor.evaluateshare.ShareRedPaperFragment;
import cn.sylatec.aspirin.askdoctor.mediadoctor.voicewelcome.MediaDoctorVoiceWelcomeActivity;
import cn.sylatec.aspirin.askdoctor.mediadoctor.voicewelcome.VoiceWelcomeContract;
import cn.sylatec.aspirin.askdoctor.mediadoctor.voicewelcome.VoiceWelcomePresenter_Factory;
import cn.sylatec.aspirin.askdoctor.ui.activity.question.payresult.DoctorAvgReplyTimeFactory;
import cn.sylatec.aspirin.askdoctor.ui.activity.question.payresult.IsDrugQuestionFactory;
import cn.sylatec.aspirin.askdoctor.ui.activity.question.payresult.PayResultActivity;
import cn.sylatec.aspirin.askdoctor.ui.activity.question.payresult.PayResultContract;
import cn.sylatec.aspirin.askdoctor.ui.activity.question.payresult.PayResultPresenterFactory;
import cn.sylatec.aspirin.askdoctor.ui.activity.question.payresult.QuestionIdFactory;
import cn.sylatec.aspirin.bean.asknetbean.QuestionEvaluateResultBean;
import cn.sylatec.aspirin.feature.dsf.activity.DsfPresenterActivityInjector;
import cn.sylatec.aspirin.feature.dsf.fragment.DsfCompositeFragmentInjector;
import cn.sylatec.aspirin.feature.dsf.fragment.DsfPresenterFragmentInjector;

import com.google.gson.Gson;

import java.util.Map;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Raw and unchecked casts are needed where providers of concrete builder or presenter-factory
 * types are stored under wider Provider types, as in the map puts and the DoubleCheck wraps below.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AskDoctorComponentImpl implements AskDoctorComponent {
  // Read only by the four fragment subcomponents, which ask it for the inject flag on each
  // fragment injection. It is the same object the four bridge providers were given in initialize.
  private DsmCoreComponent coreComponent;

  // The six builder providers return a new builder on every get(), so each builder obtained from
  // them yields its own subcomponent with its own cached presenter.
  private Provider<MediaDoctorVoiceWelcomeSubcomponent.Builder> mediaDoctorVoiceWelcomeSubcomponentBuilderProvider;

  private Provider<PayResultSubcomponent.Builder> payResultSubcomponentBuilderProvider;

  private Provider<QuestionEvaluateSubcomponent.Builder> questionEvaluateSubcomponentBuilderProvider;

  private Provider<DoctorCardDetailSubcomponent.Builder> doctorCardDetailSubcomponentBuilderProvider;

  private Provider<DoctorCardListSubcomponent.Builder> doctorCardListSubcomponentBuilderProvider;

  private Provider<DoctorCardSubcomponent.Builder> doctorCardSubcomponentBuilderProvider;

  // Uncached bridges to the core component: each get() calls it again and checks that the result
  // is non-null.
  private ContextProvider contextProvider;

  private GsonProvider gsonProvider;

  // Wrapped in DoubleCheck, so the base URL is computed at most once per root component.
  private Provider<String> getBaseUrlProvider;

  private OkHttpClientProvider okHttpClientProvider;

  private AdapterFactoryProvider factoryProvider;

  // Retrofit and the API service are each created at most once per root component, on the first
  // get(), and are shared by every subcomponent built from it.
  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<AskDoctorApi> provideApiServiceProvider;

  // Callers reach this through builder().coreComponent(...).build(), which has already checked
  // that the core component is set.
  private AskDoctorComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Maps each injectable activity to the builder of its subcomponent.
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> getMapOfClassOfAndProviderOfFactoryOf() {
    // A new map is built on every call from the same two builder-provider fields, and the capacity
    // 2 matches the two puts. The raw (Provider) casts let a provider of a specific subcomponent
    // builder sit under the map's wider factory value type.
    return MapProviderFactory.<Class<? extends Activity>, AndroidInjector.Factory<? extends Activity>>builder(2).put(MediaDoctorVoiceWelcomeActivity.class, (Provider) mediaDoctorVoiceWelcomeSubcomponentBuilderProvider).put(PayResultActivity.class, (Provider) payResultSubcomponentBuilderProvider).build().get();
  }

  // Builds a new dispatching injector over a freshly built activity map on each call. Only
  // injectDsmAndroidInjectionHolder calls it.
  private DsmDispatchingAndroidInjector<Activity> dsmDispatchingAndroidInjectorOfActivity() {
    return DsmDispatchingAndroidInjector_Factory.newDsmDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  // Maps each injectable support fragment to the builder of its subcomponent.
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf2() {
    // Follows the activity map's pattern with four entries. PayFragment is served by the
    // DoctorCard builder and ShareRedPaperFragment by the QuestionEvaluate builder, so a fragment
    // class not put here has no entry in the support-fragment injector's map.
    return MapProviderFactory.<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(4).put(ShareRedPaperFragment.class, (Provider) questionEvaluateSubcomponentBuilderProvider).put(DoctorCardDetailFragment.class, (Provider) doctorCardDetailSubcomponentBuilderProvider).put(DoctorCardListFragment.class, (Provider) doctorCardListSubcomponentBuilderProvider).put(PayFragment.class, (Provider) doctorCardSubcomponentBuilderProvider).build().get();
  }

  // Support-fragment counterpart of the activity injector, also rebuilt on each call.
  private DsmDispatchingAndroidInjector<Fragment> dsmDispatchingAndroidInjectorOfFragment() {
    return DsmDispatchingAndroidInjector_Factory.newDsmDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf2());
  }

  // Order matters: each create(...) call receives the values currently in the fields, so a
  // provider must be assigned before any line that passes it on. Moving the Retrofit line above
  // the four bridge lines, or the API line above the Retrofit line, would pass null. The builder
  // providers can come first because they depend on nothing.
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // These anonymous providers build no subcomponent themselves. The subcomponent classes read
    // contextProvider and provideApiServiceProvider only when a subcomponent is constructed, and
    // that happens after this method has filled those fields.
    this.mediaDoctorVoiceWelcomeSubcomponentBuilderProvider = new Provider<MediaDoctorVoiceWelcomeSubcomponent.Builder>() {
      @Override
      public MediaDoctorVoiceWelcomeSubcomponent.Builder get() {
        return new MediaDoctorVoiceWelcomeSubcomponentBuilder();
      }
    };
    this.payResultSubcomponentBuilderProvider = new Provider<PayResultSubcomponent.Builder>() {
      @Override
      public PayResultSubcomponent.Builder get() {
        return new PayResultSubcomponentBuilder();
      }
    };
    this.questionEvaluateSubcomponentBuilderProvider = new Provider<QuestionEvaluateSubcomponent.Builder>() {
      @Override
      public QuestionEvaluateSubcomponent.Builder get() {
        return new QuestionEvaluateSubcomponentBuilder();
      }
    };
    this.doctorCardDetailSubcomponentBuilderProvider = new Provider<DoctorCardDetailSubcomponent.Builder>() {
      @Override
      public DoctorCardDetailSubcomponent.Builder get() {
        return new DoctorCardDetailSubcomponentBuilder();
      }
    };
    this.doctorCardListSubcomponentBuilderProvider = new Provider<DoctorCardListSubcomponent.Builder>() {
      @Override
      public DoctorCardListSubcomponent.Builder get() {
        return new DoctorCardListSubcomponentBuilder();
      }
    };
    this.doctorCardSubcomponentBuilderProvider = new Provider<DoctorCardSubcomponent.Builder>() {
      @Override
      public DoctorCardSubcomponent.Builder get() {
        return new DoctorCardSubcomponentBuilder();
      }
    };
    // All four bridges share builder.coreComponent, which build() has checked is non-null.
    this.contextProvider = new ContextProvider(builder.coreComponent);
    this.gsonProvider = new GsonProvider(builder.coreComponent);
    // BaseUrlFactory reads from the retrofitModule that build() defaulted to a new RetrofitModule,
    // since Builder has no setter for it.
    this.getBaseUrlProvider = DoubleCheck.provider(BaseUrlFactory.create(builder.retrofitModule));
    this.okHttpClientProvider = new OkHttpClientProvider(builder.coreComponent);
    this.factoryProvider = new AdapterFactoryProvider(builder.coreComponent);
    // On the first get(), Retrofit is built from Gson, the cached base URL, the OkHttpClient and
    // the call-adapter factory. Later calls return that same instance.
    this.provideRetrofitProvider = DoubleCheck.provider(RetrofitFactory.create(gsonProvider,
        getBaseUrlProvider, okHttpClientProvider, factoryProvider));
    // The API service is built once from the cached Retrofit, through the apiModule that build()
    // also defaulted.
    this.provideApiServiceProvider = DoubleCheck.provider(ApiFactory.create(builder.apiModule, provideRetrofitProvider));
    // Assigned last because only the fragment subcomponents' injection reads it, and that cannot
    // run until construction has finished.
    this.coreComponent = builder.coreComponent;
  }

  // Entry point for the holder: fills in both dispatching injectors and returns the same holder.
  @Override
  public DsmAndroidInjectionHolder inject(DsmAndroidInjectionHolder dsmAndroidInjectionHolder) {
    return injectDsmAndroidInjectionHolder(dsmAndroidInjectionHolder);
  }

  // The activity injector is set before the support-fragment one. Both are newly built here, so
  // each injected holder gets its own injector objects over the same shared builder providers.
  private DsmAndroidInjectionHolder injectDsmAndroidInjectionHolder(
      DsmAndroidInjectionHolder instance) {
    DsmAndroidInjectionHolder_MembersInjector.injectActivityInjector(instance, dsmDispatchingAndroidInjectorOfActivity());
    DsmAndroidInjectionHolder_MembersInjector.injectSupportFragmentInjector(instance, dsmDispatchingAndroidInjectorOfFragment());
    return instance;
  }

  // Only the core component can be supplied. The two modules have no setters and are always
  // created with their no-argument constructors in build().
  public static final class Builder {
    private RetrofitModule retrofitModule;

    private ApiModule apiModule;

    private DsmCoreComponent coreComponent;

    private Builder() {
    }

    /**
     * Defaults the modules, then fails fast: build() without coreComponent throws
     * IllegalStateException whose message is the canonical name of DsmCoreComponent followed by "
     * must be set".
     */
    public AskDoctorComponent build() {
      if (retrofitModule == null) {
        this.retrofitModule = new RetrofitModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (coreComponent == null) {
        throw new IllegalStateException(DsmCoreComponent.class.getCanonicalName() + " must be set");
      }
      return new AskDoctorComponentImpl(this);
    }

    /**
     * Rejects null at once through Preconditions.checkNotNull, so the check in build() catches
     * only a setter that was never called. Calling it twice keeps the last value.
     */
    public Builder coreComponent(DsmCoreComponent coreComponent) {
      this.coreComponent = Preconditions.checkNotNull(coreComponent);
      return this;
    }
  }

  // Seeded with the activity before build(). For example, a lookup of
  // MediaDoctorVoiceWelcomeActivity.class in the activity map yields the provider whose get()
  // returns one of these builders.
  private final class MediaDoctorVoiceWelcomeSubcomponentBuilder extends MediaDoctorVoiceWelcomeSubcomponent.Builder {
    private MediaDoctorVoiceWelcomeActivity seedInstance;

    @Override
    public MediaDoctorVoiceWelcomeSubcomponent build() {
      // Calling build() before seedInstance throws IllegalStateException naming the activity
      // class, and seedInstance(null) fails earlier in checkNotNull. Every builder below follows
      // the same rule.
      if (seedInstance == null) {
        throw new IllegalStateException(MediaDoctorVoiceWelcomeActivity.class.getCanonicalName() + " must be set");
      }
      return new MediaDoctorVoiceWelcomeSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MediaDoctorVoiceWelcomeActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Takes nothing from its seeded activity: the presenter depends only on the shared context and
  // API providers.
  private final class MediaDoctorVoiceWelcomeSubcomponentImpl implements MediaDoctorVoiceWelcomeSubcomponent {
    private VoiceWelcomePresenter_Factory voiceWelcomePresenterProvider;

    private Provider<VoiceWelcomeContract.Presenter> presenterProvider;

    private MediaDoctorVoiceWelcomeSubcomponentImpl(MediaDoctorVoiceWelcomeSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MediaDoctorVoiceWelcomeSubcomponentBuilder builder) {
      // The outer component's providers are fully set by now, because subcomponents are only built
      // after the root's initialize has returned.
      this.voiceWelcomePresenterProvider = VoiceWelcomePresenter_Factory.create(contextProvider, provideApiServiceProvider);
      // Wrapping in DoubleCheck gives this subcomponent a single presenter, created on the first
      // injection.
      this.presenterProvider = DoubleCheck.provider((Provider) voiceWelcomePresenterProvider);
    }

    @Override
    public void inject(MediaDoctorVoiceWelcomeActivity activity) {
      injectMediaDoctorVoiceWelcomeActivity(activity);
    }

    private MediaDoctorVoiceWelcomeActivity injectMediaDoctorVoiceWelcomeActivity(
        MediaDoctorVoiceWelcomeActivity instance) {
      // Activities receive only a presenter. Unlike the fragment subcomponents, no inject flag is
      // set.
      DsfPresenterActivityInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  // Must receive a non-null PayResultActivity through seedInstance before build().
  private final class PayResultSubcomponentBuilder extends PayResultSubcomponent.Builder {
    private PayResultActivity seedInstance;

    @Override
    public PayResultSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PayResultActivity.class.getCanonicalName() + " must be set");
      }
      return new PayResultSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PayResultActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Reads three values from the seeded activity and passes them, with the context and the API, to
  // the payment-result presenter.
  private final class PayResultSubcomponentImpl implements PayResultSubcomponent {
    private Provider<PayResultActivity> activityProvider;

    private Provider<Integer> questionIdProvider;

    private Provider<Boolean> isDrugQuestionProvider;

    private Provider<String> doctorAvgReplyTimeProvider;

    private PayResultPresenterFactory payResultPresenterFactoryProvider;

    private Provider<PayResultContract.Presenter> presenterProvider;

    private PayResultSubcomponentImpl(PayResultSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PayResultSubcomponentBuilder builder) {
      // Wraps the seed activity, already checked non-null, as a provider so the value factories
      // below can read from it.
      this.activityProvider = InstanceFactory.create(builder.seedInstance);
      // The question id, drug-question flag and average reply time are each derived from the
      // activity on first use and then cached for the life of this subcomponent, so later reads
      // return the first values.
      this.questionIdProvider = DoubleCheck.provider(QuestionIdFactory.create(activityProvider));
      this.isDrugQuestionProvider = DoubleCheck.provider(IsDrugQuestionFactory.create(activityProvider));
      this.doctorAvgReplyTimeProvider = DoubleCheck.provider(DoctorAvgReplyTimeFactory.create(activityProvider));
      // Receives the three cached value providers themselves rather than their values.
      this.payResultPresenterFactoryProvider = PayResultPresenterFactory.create(contextProvider, provideApiServiceProvider, questionIdProvider, isDrugQuestionProvider, doctorAvgReplyTimeProvider);
      // One presenter per subcomponent: injecting through the same PayResultSubcomponentImpl twice
      // hands the same presenter to both calls.
      this.presenterProvider = DoubleCheck.provider((Provider) payResultPresenterFactoryProvider);
    }

    @Override
    public void inject(PayResultActivity activity) {
      injectPayResultActivity(activity);
    }

    private PayResultActivity injectPayResultActivity(PayResultActivity instance) {
      // The presenter is built here on the first injection only. Later injections reuse it.
      DsfPresenterActivityInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  // Must receive a non-null ShareRedPaperFragment through seedInstance before build().
  private final class QuestionEvaluateSubcomponentBuilder extends QuestionEvaluateSubcomponent.Builder {
    private ShareRedPaperFragment seedInstance;

    @Override
    public QuestionEvaluateSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ShareRedPaperFragment.class.getCanonicalName() + " must be set");
      }
      return new QuestionEvaluateSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ShareRedPaperFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Serves ShareRedPaperFragment. The evaluate result given to its presenter is derived from that
  // same fragment.
  private final class QuestionEvaluateSubcomponentImpl implements QuestionEvaluateSubcomponent {
    private Provider<ShareRedPaperFragment> fragmentProvider;

    private Provider<QuestionEvaluateResultBean> evaluateResultProvider;

    private SharePresenterFactory sharePresenterFactoryProvider;

    private Provider<ShareRedPaperContract.Presenter> presenterProvider;

    private QuestionEvaluateSubcomponentImpl(QuestionEvaluateSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final QuestionEvaluateSubcomponentBuilder builder) {
      this.fragmentProvider = InstanceFactory.create(builder.seedInstance);
      // The QuestionEvaluateResultBean is taken from the fragment once and cached, so every later
      // use within this subcomponent sees that first result.
      this.evaluateResultProvider = DoubleCheck.provider(EvaluateResultFactory.create(fragmentProvider));
      this.sharePresenterFactoryProvider = SharePresenterFactory.create(contextProvider, provideApiServiceProvider, evaluateResultProvider);
      this.presenterProvider = DoubleCheck.provider((Provider) sharePresenterFactoryProvider);
    }

    @Override
    public void inject(ShareRedPaperFragment fragment) {
      injectShareRedPaperFragment(fragment);
    }

    private ShareRedPaperFragment injectShareRedPaperFragment(ShareRedPaperFragment instance) {
      // Fragments receive the core component's inject flag before the presenter. The flag is
      // fetched again on each injection, and a null flag throws NullPointerException with the
      // message shown.
      DsfCompositeFragmentInjector.injectFlag(instance, Preconditions.checkNotNull(coreComponent.dsmInjectFlag(), "Cannot return null from a non-@Nullable component method"));
      DsfPresenterFragmentInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  private final class DoctorCardDetailSubcomponentBuilder extends DoctorCardDetailSubcomponent.Builder {
    private DoctorCardDetailFragment seedInstance;

    @Override
    public DoctorCardDetailSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DoctorCardDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new DoctorCardDetailSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DoctorCardDetailFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Follows the evaluate subcomponent's pattern but derives an Integer user id from the fragment.
  private final class DoctorCardDetailSubcomponentImpl implements DoctorCardDetailSubcomponent {
    private Provider<DoctorCardDetailFragment> fragmentProvider;

    private Provider<Integer> dcUserIdProvider;

    private DoctorCardDetailPresenterFactory doctorCardDetailPresenterFactoryProvider;

    private Provider<DoctorCardDetailContract.DoctorCardDetailPresenter> presenterProvider;

    private DoctorCardDetailSubcomponentImpl(DoctorCardDetailSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DoctorCardDetailSubcomponentBuilder builder) {
      this.fragmentProvider = InstanceFactory.create(builder.seedInstance);
      // The doctor-card user id is read from the fragment on first use and cached for this
      // subcomponent.
      this.dcUserIdProvider = DoubleCheck.provider(DoctorCardDetailUserIdFactory.create(fragmentProvider));
      this.doctorCardDetailPresenterFactoryProvider = DoctorCardDetailPresenterFactory.create(contextProvider, provideApiServiceProvider, dcUserIdProvider);
      this.presenterProvider = DoubleCheck.provider((Provider) doctorCardDetailPresenterFactoryProvider);
    }

    @Override
    public void inject(DoctorCardDetailFragment fragment) {
      injectDoctorCardDetailFragment(fragment);
    }

    private DoctorCardDetailFragment injectDoctorCardDetailFragment(
        DoctorCardDetailFragment instance) {
      // Same order as the other fragments: the flag first, then the cached presenter.
      DsfCompositeFragmentInjector.injectFlag(instance, Preconditions.checkNotNull(coreComponent.dsmInjectFlag(), "Cannot return null from a non-@Nullable component method"));
      DsfPresenterFragmentInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  private final class DoctorCardListSubcomponentBuilder extends DoctorCardListSubcomponent.Builder {
    private DoctorCardListFragment seedInstance;

    @Override
    public DoctorCardListSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DoctorCardListFragment.class.getCanonicalName() + " must be set");
      }
      return new DoctorCardListSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DoctorCardListFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Like the voice-welcome subcomponent, this one uses nothing from its seeded fragment. The list
  // presenter needs only the context and the API.
  private final class DoctorCardListSubcomponentImpl implements DoctorCardListSubcomponent {
    private DoctorCardListPresenterFactory doctorCardListPresenterFactoryProvider;

    private Provider<DoctorCardListContract.Presenter> presenterProvider;

    private DoctorCardListSubcomponentImpl(DoctorCardListSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DoctorCardListSubcomponentBuilder builder) {
      this.doctorCardListPresenterFactoryProvider = DoctorCardListPresenterFactory.create(contextProvider, provideApiServiceProvider);
      // Cached, so repeated injections through this subcomponent share one list presenter.
      this.presenterProvider = DoubleCheck.provider((Provider) doctorCardListPresenterFactoryProvider);
    }

    @Override
    public void inject(DoctorCardListFragment fragment) {
      injectDoctorCardListFragment(fragment);
    }

    private DoctorCardListFragment injectDoctorCardListFragment(DoctorCardListFragment instance) {
      DsfCompositeFragmentInjector.injectFlag(instance, Preconditions.checkNotNull(coreComponent.dsmInjectFlag(), "Cannot return null from a non-@Nullable component method"));
      DsfPresenterFragmentInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  // Builder for PayFragment, which the fragment map files under the DoctorCardSubcomponent builder
  // provider.
  private final class DoctorCardSubcomponentBuilder extends DoctorCardSubcomponent.Builder {
    private PayFragment seedInstance;

    @Override
    public DoctorCardSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PayFragment.class.getCanonicalName() + " must be set");
      }
      return new DoctorCardSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PayFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Builds the payment presenter for PayFragment from the context, the API and two doctor-card
  // detail values taken from the fragment.
  private final class DoctorCardSubcomponentImpl implements DoctorCardSubcomponent {
    private Provider<PayFragment> fragmentProvider;

    private DoctorCardDetailFactory doctorCardDetailFactoryProvider;

    private DoctorCardDetailForUserFactory doctorCardDetailForUserFactoryProvider;

    private PayPresenterFactory payPresenterFactoryProvider;

    private Provider<DoctorCardPayContract.Presenter> providePresenterProvider;

    private DoctorCardSubcomponentImpl(DoctorCardSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DoctorCardSubcomponentBuilder builder) {
      this.fragmentProvider = InstanceFactory.create(builder.seedInstance);
      // Unlike the screen values in the other subcomponents, these two providers are not wrapped
      // in DoubleCheck, so this class caches nothing for them. Only the presenter built from them
      // is cached.
      this.doctorCardDetailFactoryProvider = DoctorCardDetailFactory.create(fragmentProvider);
      this.doctorCardDetailForUserFactoryProvider = DoctorCardDetailForUserFactory.create(fragmentProvider);
      this.payPresenterFactoryProvider = PayPresenterFactory.create(contextProvider, provideApiServiceProvider, doctorCardDetailFactoryProvider, doctorCardDetailForUserFactoryProvider);
      // Although named providePresenterProvider, it plays the same role as presenterProvider
      // elsewhere: one cached presenter per subcomponent.
      this.providePresenterProvider = DoubleCheck.provider((Provider) payPresenterFactoryProvider);
    }

    @Override
    public void inject(PayFragment fragment) {
      injectPayFragment(fragment);
    }

    private PayFragment injectPayFragment(PayFragment instance) {
      DsfCompositeFragmentInjector.injectFlag(instance, Preconditions.checkNotNull(coreComponent.dsmInjectFlag(), "Cannot return null from a non-@Nullable component method"));
      DsfPresenterFragmentInjector.injectPresenter(instance, providePresenterProvider.get());
      return instance;
    }
  }

  // Each of the four static bridges holds only the core component and forwards one accessor. Being
  // static, they cannot reach the root's other fields.
  private static class ContextProvider implements Provider<Context> {
    private final DsmCoreComponent coreComponent;

    ContextProvider(DsmCoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Context get() {
      // No caching: each get() calls coreComponent.context() again, and a null return throws
      // NullPointerException carrying the message shown.
      return Preconditions.checkNotNull(coreComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final DsmCoreComponent coreComponent;

    GsonProvider(DsmCoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Gson get() {
      // In the wiring above, only the Retrofit factory receives this bridge.
      return Preconditions.checkNotNull(coreComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class OkHttpClientProvider implements Provider<OkHttpClient> {
    private final DsmCoreComponent coreComponent;

    OkHttpClientProvider(DsmCoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public OkHttpClient get() {
      // Also passed only to the Retrofit factory. A null client from the core component fails here
      // with NullPointerException.
      return Preconditions.checkNotNull(coreComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AdapterFactoryProvider implements Provider<CallAdapter.Factory> {
    private final DsmCoreComponent coreComponent;

    AdapterFactoryProvider(DsmCoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public CallAdapter.Factory get() {
      // Supplies Retrofit's call-adapter factory, and coreComponent.factory() must not return
      // null.
      return Preconditions.checkNotNull(coreComponent.factory(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
