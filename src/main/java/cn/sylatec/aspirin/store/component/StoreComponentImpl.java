/*
 * Wires the store screens' dependency graph with Dagger. A Builder takes a DsmCoreComponent, and
 * build() creates the component. initialize() then sets up memoized providers for Gson, the base
 * URL, Retrofit and StoreService, on top of the context, OkHttpClient and call adapter factory
 * read from the core component. inject() gives a DsmAndroidInjectionHolder two dispatching
 * injectors, one keyed by activity class and one by support fragment class, whose map values hand
 * out per-screen subcomponent builders. Each builder is seeded with one activity or fragment, and
 * its subcomponent creates a presenter from the shared context and StoreService providers and
 * injects it.
 */
package cn.sylatec.aspirin.store.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.sylatec.android.aspirin.dsm.di.component.DsmCoreComponent;
import cn.sylatec.android.aspirin.dsm.di.dispatching.DsmDispatchingAndroidInjector;
import cn.sylatec.android.aspirin.dsm.di.dispatching.DsmDispatchingAndroidInjector_Factory;
import cn.sylatec.android.aspirin.dsm.di.injection.DsmAndroidInjectionHolder;
import cn.sylatec.android.aspirin.dsm.di.injection.DsmAndroidInjectionHolder_MembersInjector;
import cn.sylatec.aspirin.feature.dsf.activity.DsfPresenterActivityInjector;
import cn.sylatec.aspirin.feature.dsf.fragment.DsfCompositeFragmentInjector;
import cn.sylatec.aspirin.feature.dsf.fragment.DsfPresenterFragmentInjector;
import cn.sylatec.aspirin.store.address.edit.AddressEditActivity;
import cn.sylatec.aspirin.store.address.edit.AddressEditContract;
import cn.sylatec.aspirin.store.address.edit.AddressEditPresenterFactory;
import cn.sylatec.aspirin.store.address.list.AddressListActivity;
import cn.sylatec.aspirin.store.address.list.AddressListContract;
import cn.sylatec.aspirin.store.address.list.AddressPresenterFactory;
import cn.sylatec.aspirin.store.api.StoreService;
import cn.sylatec.aspirin.store.di.StoreApiFactory;
import cn.sylatec.aspirin.store.di.StoreApiModule;
import cn.sylatec.aspirin.store.drug.detail.DrugQuestionDetailActivity;
import cn.sylatec.aspirin.store.drug.detail.DrugQuestionDetailContract;
import cn.sylatec.aspirin.store.drug.detail.DrugQuestionDetailPresenterFactory;
import cn.sylatec.aspirin.store.drug.otc.DrugOTCSelectActivity;
import cn.sylatec.aspirin.store.drug.otc.DrugOTCSelectContract;
import cn.sylatec.aspirin.store.drug.otc.DrugOTCSelectPresenterFactory;
import cn.sylatec.aspirin.store.drug.pay.DrugQuestionPayActivity;
import cn.sylatec.aspirin.store.drug.pay.DrugQuestionPayContract;
import cn.sylatec.aspirin.store.drug.pay.DrugQuestionPayPresenterFactory;
import cn.sylatec.aspirin.store.drug.search.DrugNameSearchContract;
import cn.sylatec.aspirin.store.drug.search.DrugNameSearchPresenter_Factory;
import cn.sylatec.aspirin.store.drug.search.DrugSearchContract;
import cn.sylatec.aspirin.store.drug.search.DrugSearchResultFragment;
import cn.sylatec.aspirin.store.drug.search.GoodsSearchPresenter_Factory;
import cn.sylatec.aspirin.store.drug.search.SearchTipsFragment;
import cn.sylatec.aspirin.store.drug.section.DrugQuestionSectionActivity;
import cn.sylatec.aspirin.store.drug.section.DrugQuestionSectionContract;
import cn.sylatec.aspirin.store.drug.section.DrugQuestionSectionPresenterFactory;
import cn.sylatec.aspirin.store.drug.select.DrugSelectActivity;
import cn.sylatec.aspirin.store.drug.select.DrugSelectContract;
import cn.sylatec.aspirin.store.drug.select.DrugSelectPresenterFactory;
import cn.sylatec.aspirin.store.drug.selectlist.DrugSelectListContract;
import cn.sylatec.aspirin.store.drug.selectlist.DrugSelectListFragment;
import cn.sylatec.aspirin.store.drug.selectlist.DrugSelectListPresenterFactory;
import cn.sylatec.aspirin.store.drug.welcome.DrugQuestionWelcomeActivity;
import cn.sylatec.aspirin.store.drug.welcome.DrugQuestionWelcomeContract;
import cn.sylatec.aspirin.store.drug.welcome.DrugQuestionWelcomePresenterFactory;
import cn.sylatec.aspirin.store.express.ExpressActivity;
import cn.sylatec.aspirin.store.express.ExpressContract;
import cn.sylatec.aspirin.store.express.ExpressPresenterFactory;
import cn.sylatec.aspirin.store.module.AddressEditModule;
import cn.sylatec.aspirin.store.module.AddressListModule;
import cn.sylatec.aspirin.store.module.DrugOtcSelectModule;
import cn.sylatec.aspirin.store.module.DrugQuestionDetailModule;
import cn.sylatec.aspirin.store.module.DrugQuestionPayModule;
import cn.sylatec.aspirin.store.module.DrugQuestionSectionModule;
import cn.sylatec.aspirin.store.module.DrugQuestionWelcomeModule;
import cn.sylatec.aspirin.store.module.DrugSearchModule;
import cn.sylatec.aspirin.store.module.DrugSearchResultModule;
import cn.sylatec.aspirin.store.module.DrugSelectListModule;
import cn.sylatec.aspirin.store.module.DrugSelectModule;
import cn.sylatec.aspirin.store.module.ExpressModule;
import cn.sylatec.aspirin.store.module.OrderCenterModule;
import cn.sylatec.aspirin.store.module.OrderCreateModule;
import cn.sylatec.aspirin.store.module.OrderDetailModule;
import cn.sylatec.aspirin.store.module.PrescriptionDrugModule;
import cn.sylatec.aspirin.store.module.ProvideBaseUrlFactory;
import cn.sylatec.aspirin.store.module.ProvideGsonFactory;
import cn.sylatec.aspirin.store.module.ProvideRetrofitFactory;
import cn.sylatec.aspirin.store.module.StoreNetworkModule;
import cn.sylatec.aspirin.store.order.OrderDetailActivity;
import cn.sylatec.aspirin.store.order.OrderDetailContract;
import cn.sylatec.aspirin.store.order.OrderDetailPresenterFactory;
import cn.sylatec.aspirin.store.order.create.DrugsJsonFactory;
import cn.sylatec.aspirin.store.order.create.OrderCreateActivity;
import cn.sylatec.aspirin.store.order.create.OrderCreateActivityInjector;
import cn.sylatec.aspirin.store.order.create.OrderCreateBooleanFactory;
import cn.sylatec.aspirin.store.order.create.OrderCreateContract;
import cn.sylatec.aspirin.store.order.create.OrderCreateIntegerFactory;
import cn.sylatec.aspirin.store.order.create.OrderCreateIntentFactory;
import cn.sylatec.aspirin.store.order.create.OrderCreatePresenterFactory;
import cn.sylatec.aspirin.store.order.create.OrderCreateSecondIntegerFactory;
import cn.sylatec.aspirin.store.ordercenter.list.OrderListContract;
import cn.sylatec.aspirin.store.ordercenter.list.OrderListFragment;
import cn.sylatec.aspirin.store.ordercenter.list.OrderListFragment_MembersInjector;
import cn.sylatec.aspirin.store.ordercenter.list.OrderListPresenterFactory;
import cn.sylatec.aspirin.store.ordercenter.list.OrderStateFactory;
import cn.sylatec.aspirin.store.prescription.PrescriptionDrugActivity;
import cn.sylatec.aspirin.store.prescription.PrescriptionContract;
import cn.sylatec.aspirin.store.prescription.PrescriptionPresenterFactory;

import com.google.gson.Gson;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Holds the providers the graph is built from. Fields are assigned once in initialize() during
 * construction and afterwards only read, by the injector maps and by the inner subcomponent
 * classes through StoreComponentImpl.this.
 */
public final class StoreComponentImpl implements StoreCommonComponent {
  /**
   * Sixteen builder providers follow, twelve for activities and four for fragments. Each get()
   * returns a new, empty builder, so every request starts a fresh subcomponent instead of sharing
   * state with an earlier screen.
   */
  private Provider<OrderCreateModule.OrderCreateSubcomponent.Builder> orderCreateBuilderProvider;

  private Provider<DrugOtcSelectModule.DrugOtcSelectSubcomponent.Builder> otcBuilderProvider;

  private Provider<DrugQuestionDetailModule.DrugQuestionDetailSubcomponent.Builder> drugQuestionDetailBuilderProvider;

  private Provider<DrugQuestionPayModule.DrugQuestionPaySubcomponent.Builder> drugQuestionPayBuilderProvider;

  private Provider<DrugQuestionSectionModule.DrugQuestionSectionSubcomponent.Builder> drugQuestionSectionBuilderProvider;

  private Provider<DrugSelectModule.DrugSelectSubcomponent.Builder> drugSelectBuilderProvider;

  private Provider<DrugQuestionWelcomeModule.DrugQuestionWelcomeSubcomponent.Builder> drugQuestionWelcomeBuilderProvider;

  private Provider<OrderDetailModule.OrderDetailSubcomponent.Builder> orderDetailBuilderProvider;

  private Provider<AddressListModule.AddressListSubcomponent.Builder> addressListBuilderProvider;

  private Provider<ExpressModule.ExpressSubcomponent.Builder> expressBuilderProvider;

  private Provider<PrescriptionDrugModule.PrescriptionDrugSubcomponent.Builder> prescriptionDrugBuilderProvider;

  private Provider<AddressEditModule.AddressEditSubcomponent.Builder> addressEditBuilderProvider;

  /**
   * From here the builder providers serve support fragments and feed fragmentInjectorMap() rather
   * than activityInjectorMap().
   */
  private Provider<OrderCenterModule.OrderCenterSubcomponent.Builder> orderCenterBuilderProvider;

  private Provider<DrugSelectListModule.DrugSelectListSubcomponent.Builder> drugSelectListBuilderProvider;

  private Provider<DrugSearchModule.DrugSearchSubcomponent.Builder> drugSearchBuilderProvider;

  private Provider<DrugSearchResultModule.DrugSearchResultSubcomponent.Builder> drugSearchResultBuilderProvider;

  /**
   * Not memoized: every get() asks the core component again, so presenter factories receive
   * whatever context it returns at that moment.
   */
  private ContextProvider contextProvider;

  /**
   * Wrapped in DoubleCheck in initialize(), so one Gson from StoreNetworkModule is created on
   * first use and then reused for the component's lifetime.
   */
  private Provider<Gson> gsonProvider;

  /**
   * Memoized like gsonProvider: the URL string is computed once from StoreNetworkModule and reused
   * afterwards.
   */
  private Provider<String> baseUrlProvider;

  /**
   * Reads the OkHttpClient from the core component on each get(). Whether one client is reused
   * depends on what the core component returns, not on this field.
   */
  private OkHttpClientProvider okHttpClientProvider;

  /**
   * Supplies the Retrofit call adapter factory, also read straight from the core component with a
   * null check on every get().
   */
  private CallAdapterFactoryProvider callAdapterFactoryProvider;

  /**
   * Memoized Retrofit assembled from the four providers above. Once built, later calls return the
   * same instance.
   */
  private Provider<Retrofit> retrofitProvider;

  /**
   * One StoreService per component, created from the memoized Retrofit. Every presenter factory in
   * the subcomponents receives this same provider together with contextProvider.
   */
  private Provider<StoreService> storeServiceProvider;

  /**
   * Kept after construction because the fragment subcomponents call dsmInjectFlag() on it at
   * injection time, not during initialize().
   */
  private DsmCoreComponent coreComponent;

  /**
   * Private, so the only way in is Builder.build(), which has already checked that a core
   * component is present before initialize() runs.
   */
  private StoreComponentImpl(Builder builder) {
    initialize(builder);
  }

  /**
   * Starts an empty Builder. coreComponent(...) must be called before build(), or build() throws
   * IllegalStateException.
   */
  public static Builder builder() {
    return new Builder();
  }

  // Maps each activity to the builder of its injector subcomponent.
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> activityInjectorMap() {
    // The capacity of 12 equals the number of put calls below. The raw Provider casts let a
    // provider of a concrete subcomponent builder stand in for a provider of
    // AndroidInjector.Factory, which the generic types alone would not allow; the same object is
    // stored. build().get() yields the finished map of providers, so no subcomponent builder is
    // created here, only when one of these providers is asked.
    return MapProviderFactory.<Class<? extends Activity>, AndroidInjector.Factory<? extends Activity>>builder(12)
        .put(OrderCreateActivity.class, (Provider) orderCreateBuilderProvider)
        .put(DrugOTCSelectActivity.class, (Provider) otcBuilderProvider)
        .put(DrugQuestionDetailActivity.class, (Provider) drugQuestionDetailBuilderProvider)
        .put(DrugQuestionPayActivity.class, (Provider) drugQuestionPayBuilderProvider)
        .put(DrugQuestionSectionActivity.class, (Provider) drugQuestionSectionBuilderProvider)
        .put(DrugSelectActivity.class, (Provider) drugSelectBuilderProvider)
        .put(DrugQuestionWelcomeActivity.class, (Provider) drugQuestionWelcomeBuilderProvider)
        .put(OrderDetailActivity.class, (Provider) orderDetailBuilderProvider)
        .put(AddressListActivity.class, (Provider) addressListBuilderProvider)
        .put(ExpressActivity.class, (Provider) expressBuilderProvider)
        .put(PrescriptionDrugActivity.class, (Provider) prescriptionDrugBuilderProvider)
        .put(AddressEditActivity.class, (Provider) addressEditBuilderProvider)
        .build().get();
  }

  private DsmDispatchingAndroidInjector<Activity> activityInjector() {
    // Builds a fresh map and a fresh dispatching injector on every call.
    // injectDsmAndroidInjectionHolder calls it once per inject(), so each holder gets its own
    // injector instance.
    return DsmDispatchingAndroidInjector_Factory.newDsmDispatchingAndroidInjector(activityInjectorMap());
  }

  // Maps each support fragment to the builder of its injector subcomponent.
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> fragmentInjectorMap() {
    // Four entries, matching the capacity. The pairing is as written: DrugSearchResultFragment is
    // served by drugSearchBuilderProvider, which builds DrugSearchSubcomponentImpl with the goods
    // search presenter. SearchTipsFragment is served by drugSearchResultBuilderProvider, which
    // builds SearchFragmentSubcomponentImpl with the drug name search presenter. Keep this pairing
    // in mind when adding or renaming modules.
    return MapProviderFactory.<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(4)
        .put(OrderListFragment.class, (Provider) orderCenterBuilderProvider)
        .put(DrugSelectListFragment.class, (Provider) drugSelectListBuilderProvider)
        .put(DrugSearchResultFragment.class, (Provider) drugSearchBuilderProvider)
        .put(SearchTipsFragment.class, (Provider) drugSearchResultBuilderProvider)
        .build().get();
  }

  private DsmDispatchingAndroidInjector<Fragment> fragmentInjector() {
    // Same pattern as activityInjector(), over the support fragment map, with a new injector per
    // call.
    return DsmDispatchingAndroidInjector_Factory.newDsmDispatchingAndroidInjector(fragmentInjectorMap());
  }

  /**
   * Runs once, from the constructor. Order matters for the network chain: each DoubleCheck wrapper
   * is handed the providers it depends on. So gsonProvider, baseUrlProvider, okHttpClientProvider
   * and callAdapterFactoryProvider must be set before retrofitProvider, and retrofitProvider
   * before storeServiceProvider, or null would be passed in. The builder providers can come first
   * because they read nothing until get() is called.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Anonymous providers without caching. Each get() yields a new inner builder bound to this
    // outer instance, so the subcomponent it builds can reach this component's shared providers.
    this.orderCreateBuilderProvider =
        new Provider<OrderCreateModule.OrderCreateSubcomponent.Builder>() {
          @Override
          public OrderCreateModule.OrderCreateSubcomponent.Builder get() {
            return new OrderCreateSubcomponentBuilder();
          }
        };
    this.otcBuilderProvider =
        new Provider<DrugOtcSelectModule.DrugOtcSelectSubcomponent.Builder>() {
          @Override
          public DrugOtcSelectModule.DrugOtcSelectSubcomponent.Builder get() {
            return new OtcSubcomponentBuilder();
          }
        };
    this.drugQuestionDetailBuilderProvider =
        new Provider<DrugQuestionDetailModule.DrugQuestionDetailSubcomponent.Builder>() {
          @Override
          public DrugQuestionDetailModule.DrugQuestionDetailSubcomponent.Builder get() {
            return new DetailSubcomponentBuilder();
          }
        };
    this.drugQuestionPayBuilderProvider =
        new Provider<DrugQuestionPayModule.DrugQuestionPaySubcomponent.Builder>() {
          @Override
          public DrugQuestionPayModule.DrugQuestionPaySubcomponent.Builder get() {
            return new PaySubcomponentBuilder();
          }
        };
    this.drugQuestionSectionBuilderProvider =
        new Provider<DrugQuestionSectionModule.DrugQuestionSectionSubcomponent.Builder>() {
          @Override
          public DrugQuestionSectionModule.DrugQuestionSectionSubcomponent.Builder get() {
            return new SectionSubcomponentBuilder();
          }
        };
    this.drugSelectBuilderProvider =
        new Provider<DrugSelectModule.DrugSelectSubcomponent.Builder>() {
          @Override
          public DrugSelectModule.DrugSelectSubcomponent.Builder get() {
            return new DrugSelectSubcomponentBuilder();
          }
        };
    this.drugQuestionWelcomeBuilderProvider =
        new Provider<DrugQuestionWelcomeModule.DrugQuestionWelcomeSubcomponent.Builder>() {
          @Override
          public DrugQuestionWelcomeModule.DrugQuestionWelcomeSubcomponent.Builder get() {
            return new WelcomeSubcomponentBuilder();
          }
        };
    this.orderDetailBuilderProvider =
        new Provider<OrderDetailModule.OrderDetailSubcomponent.Builder>() {
          @Override
          public OrderDetailModule.OrderDetailSubcomponent.Builder get() {
            return new OrderDetailSubcomponentBuilder();
          }
        };
    this.addressListBuilderProvider =
        new Provider<AddressListModule.AddressListSubcomponent.Builder>() {
          @Override
          public AddressListModule.AddressListSubcomponent.Builder get() {
            return new AddressListSubcomponentBuilder();
          }
        };
    this.expressBuilderProvider =
        new Provider<ExpressModule.ExpressSubcomponent.Builder>() {
          @Override
          public ExpressModule.ExpressSubcomponent.Builder get() {
            return new ExpressSubcomponentBuilder();
          }
        };
    this.prescriptionDrugBuilderProvider =
        new Provider<PrescriptionDrugModule.PrescriptionDrugSubcomponent.Builder>() {
          @Override
          public PrescriptionDrugModule.PrescriptionDrugSubcomponent.Builder get() {
            return new PrescriptionSubcomponentBuilder();
          }
        };
    this.addressEditBuilderProvider =
        new Provider<AddressEditModule.AddressEditSubcomponent.Builder>() {
          @Override
          public AddressEditModule.AddressEditSubcomponent.Builder get() {
            return new AddressEditSubcomponentBuilder();
          }
        };
    // The four fragment builder providers have the same shape, each returning a new builder for
    // one fragment type.
    this.orderCenterBuilderProvider =
        new Provider<OrderCenterModule.OrderCenterSubcomponent.Builder>() {
          @Override
          public OrderCenterModule.OrderCenterSubcomponent.Builder get() {
            return new OrderCenterSubcomponentBuilder();
          }
        };
    this.drugSelectListBuilderProvider =
        new Provider<DrugSelectListModule.DrugSelectListSubcomponent.Builder>() {
          @Override
          public DrugSelectListModule.DrugSelectListSubcomponent.Builder get() {
            return new SelectListSubcomponentBuilder();
          }
        };
    this.drugSearchBuilderProvider =
        new Provider<DrugSearchModule.DrugSearchSubcomponent.Builder>() {
          @Override
          public DrugSearchModule.DrugSearchSubcomponent.Builder get() {
            return new DrugSearchSubcomponentBuilder();
          }
        };
    this.drugSearchResultBuilderProvider =
        new Provider<DrugSearchResultModule.DrugSearchResultSubcomponent.Builder>() {
          @Override
          public DrugSearchResultModule.DrugSearchResultSubcomponent.Builder get() {
            return new SearchFragmentSubcomponentBuilder();
          }
        };
    // Wraps the core component passed to the builder. build() has already rejected a missing core
    // component, so this reference is non-null.
    this.contextProvider = new ContextProvider(builder.coreComponent);
    // DoubleCheck memoizes, so ProvideGsonFactory's result is computed at most once per component
    // even if several threads ask at the same time.
    this.gsonProvider =
        DoubleCheck.provider(ProvideGsonFactory.create(builder.storeNetworkModule));
    this.baseUrlProvider =
        DoubleCheck.provider(ProvideBaseUrlFactory.create(builder.storeNetworkModule));
    // Like contextProvider, this asks the core component on each get(); only the Retrofit built
    // from it is cached.
    this.okHttpClientProvider = new OkHttpClientProvider(builder.coreComponent);
    this.callAdapterFactoryProvider = new CallAdapterFactoryProvider(builder.coreComponent);
    // ProvideRetrofitFactory receives the four providers rather than their values. DoubleCheck
    // ensures only one Retrofit is kept, the first one built.
    this.retrofitProvider =
        DoubleCheck.provider(
            ProvideRetrofitFactory.create(
                gsonProvider,
                baseUrlProvider,
                okHttpClientProvider,
                callAdapterFactoryProvider));
    // StoreApiFactory turns the memoized Retrofit into a StoreService using StoreApiModule.
    // Memoizing here means every screen shares one service object per component.
    this.storeServiceProvider =
        DoubleCheck.provider(StoreApiFactory.createFactory(builder.storeApiModule, retrofitProvider));
    // Stored last and used only later, by the fragment injectors. The provider classes above keep
    // their own reference to the same core component.
    this.coreComponent = builder.coreComponent;
  }

  /**
   * Entry point used from outside: gives the holder its activity and support fragment injectors
   * and returns the same holder.
   */
  @Override
  public DsmAndroidInjectionHolder inject(DsmAndroidInjectionHolder app) {
    return injectDsmAndroidInjectionHolder(app);
  }

  /**
   * Each call creates new dispatching injectors, so injecting the same holder twice hands it new
   * injectors built over the same builder providers.
   */
  private DsmAndroidInjectionHolder injectDsmAndroidInjectionHolder(DsmAndroidInjectionHolder instance) {
    DsmAndroidInjectionHolder_MembersInjector.injectActivityInjector(instance, activityInjector());
    DsmAndroidInjectionHolder_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjector());
    return instance;
  }

  /**
   * Collects the one activity a subcomponent is for. seedInstance must be called before build();
   * the only enforcement of that order is the null check in build().
   */
  private final class OrderCreateSubcomponentBuilder extends OrderCreateModule.OrderCreateSubcomponent.Builder {
    private OrderCreateActivity orderCreateActivity;

    @Override
    public OrderCreateModule.OrderCreateSubcomponent build() {
      // A builder that was never seeded fails here with IllegalStateException naming the activity
      // class, instead of later with a null activity inside the intent providers.
      if (orderCreateActivity == null) {
        throw new IllegalStateException(OrderCreateActivity.class.getCanonicalName() + " must be set");
      }
      return new OrderCreateSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(OrderCreateActivity activity) {
      // Null is rejected at once with NullPointerException, so the field is either unset or a real
      // activity. A second call replaces the earlier activity.
      this.orderCreateActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Unlike the other activity subcomponents, this one also derives values from the seeded
   * activity. Its intent is read once, and four memoized values taken from it are injected
   * alongside the presenter.
   */
  private final class OrderCreateSubcomponentImpl implements OrderCreateModule.OrderCreateSubcomponent {
    private OrderCreatePresenterFactory presenterFactoryProvider;

    private Provider<OrderCreateContract.OrderCreatePresenter> presenterProvider;

    private Provider<OrderCreateActivity> orderCreateActivityProvider;

    /**
     * The activity's intent, memoized, so all four extras below are read from one Intent object.
     */
    private Provider<Intent> intentProvider;

    private Provider<Boolean> fromPrescriptionProvider;

    private Provider<Integer> questionIdProvider;

    private Provider<Integer> prescriptionIdProvider;

    private Provider<String> drugsJsonProvider;

    private OrderCreateSubcomponentImpl(OrderCreateSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final OrderCreateSubcomponentBuilder builder) {
      // The presenter factory gets only the shared context and StoreService providers, not the
      // activity or its extras. The values from the intent go into the activity's own fields
      // instead.
      this.presenterFactoryProvider =
          OrderCreatePresenterFactory.create(
              StoreComponentImpl.this.contextProvider, StoreComponentImpl.this.storeServiceProvider);
      // DoubleCheck keeps one presenter per subcomponent. The raw cast adapts the factory's type
      // to the presenter interface provider.
      this.presenterProvider =
          DoubleCheck.provider((Provider) presenterFactoryProvider);
      // Exposes the seeded activity as a provider. The builder's null check has already run, so a
      // value is present here.
      this.orderCreateActivityProvider = InstanceFactory.create(builder.orderCreateActivity);
      // Fetched once through the activity, so each of the four providers below reads extras from
      // the same Intent object.
      this.intentProvider =
          DoubleCheck.provider(OrderCreateIntentFactory.create(orderCreateActivityProvider));
      // The Boolean, the two Integers and the JSON string are each computed once from that intent.
      // Their first get() in injectOrderCreateActivity triggers the computation.
      this.fromPrescriptionProvider =
          DoubleCheck.provider(OrderCreateBooleanFactory.create(intentProvider));
      this.questionIdProvider =
          DoubleCheck.provider(OrderCreateIntegerFactory.create(intentProvider));
      this.prescriptionIdProvider =
          DoubleCheck.provider(OrderCreateSecondIntegerFactory.create(intentProvider));
      this.drugsJsonProvider = DoubleCheck.provider(DrugsJsonFactory.create(intentProvider));
    }

    /**
     * Called with the activity to inject. Nothing here checks that it is the same object that was
     * seeded into the builder.
     */
    @Override
    public void inject(OrderCreateActivity activity) {
      injectOrderCreateActivity(activity);
    }

    /**
     * Presenter first, then the four intent values. Each comes from its memoized provider, so a
     * repeated injection through this subcomponent passes the same values again.
     */
    private OrderCreateActivity injectOrderCreateActivity(OrderCreateActivity instance) {
      // The presenter reaches the activity through the shared presenter-activity injector from the
      // dsf feature package. Every activity subcomponent in this class uses the same call.
      DsfPresenterActivityInjector.injectPresenter(instance, presenterProvider.get());
      OrderCreateActivityInjector.injectFromPrescription(instance, fromPrescriptionProvider.get());
      // The activity's questionId is the id its prescription preview and drug order take (the
      // prescription_id extra); its prescriptionId is the question whose drugs it loads.
      OrderCreateActivityInjector.injectQuestionId(instance, prescriptionIdProvider.get());
      OrderCreateActivityInjector.injectPrescriptionId(instance, questionIdProvider.get());
      // The drug list is injected as the String the intent provider produced; this class does no
      // parsing of it.
      OrderCreateActivityInjector.injectDrugsJson(instance, drugsJsonProvider.get());
      return instance;
    }
  }

  /**
   * Same seed-then-build shape as OrderCreateSubcomponentBuilder, for the OTC drug selection
   * activity.
   */
  private final class OtcSubcomponentBuilder extends DrugOtcSelectModule.DrugOtcSelectSubcomponent.Builder {
    private DrugOTCSelectActivity drugOTCSelectActivity;

    @Override
    public DrugOtcSelectModule.DrugOtcSelectSubcomponent build() {
      if (drugOTCSelectActivity == null) {
        throw new IllegalStateException(DrugOTCSelectActivity.class.getCanonicalName() + " must be set");
      }
      return new OtcSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DrugOTCSelectActivity activity) {
      this.drugOTCSelectActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Presenter-only subcomponent: the outer context and StoreService providers go into the
   * presenter factory, and the memoized result is the only thing injected.
   */
  private final class OtcSubcomponentImpl implements DrugOtcSelectModule.DrugOtcSelectSubcomponent {
    private DrugOTCSelectPresenterFactory presenterFactoryProvider;

    private Provider<DrugOTCSelectContract.DrugOTCSelectPresenter> presenterProvider;

    private OtcSubcomponentImpl(OtcSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final OtcSubcomponentBuilder builder) {
      // Reads the outer providers through StoreComponentImpl.this. They are already set, because
      // builder providers are reached only through the injector maps, which are built after
      // construction finishes.
      this.presenterFactoryProvider =
          DrugOTCSelectPresenterFactory.create(
              StoreComponentImpl.this.contextProvider, StoreComponentImpl.this.storeServiceProvider);
      // DoubleCheck keeps one presenter per subcomponent. A second subcomponent, built for another
      // activity instance, creates its own presenter.
      this.presenterProvider =
          DoubleCheck.provider((Provider) presenterFactoryProvider);
    }

    @Override
    public void inject(DrugOTCSelectActivity activity) {
      injectDrugOTCSelectActivity(activity);
    }

    /**
     * Only the presenter is set; the activity gets nothing else from this component.
     */
    private DrugOTCSelectActivity injectDrugOTCSelectActivity(DrugOTCSelectActivity instance) {
      DsfPresenterActivityInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Seeded with the question detail activity. build() fails with IllegalStateException if
   * seedInstance was skipped.
   */
  private final class DetailSubcomponentBuilder
      extends DrugQuestionDetailModule.DrugQuestionDetailSubcomponent.Builder {
    private DrugQuestionDetailActivity drugQuestionDetailActivity;

    @Override
    public DrugQuestionDetailModule.DrugQuestionDetailSubcomponent build() {
      if (drugQuestionDetailActivity == null) {
        throw new IllegalStateException(DrugQuestionDetailActivity.class.getCanonicalName() + " must be set");
      }
      return new DetailSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DrugQuestionDetailActivity activity) {
      this.drugQuestionDetailActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Same presenter-only wiring as OtcSubcomponentImpl, using DrugQuestionDetailPresenterFactory.
   */
  private final class DetailSubcomponentImpl
      implements DrugQuestionDetailModule.DrugQuestionDetailSubcomponent {
    private DrugQuestionDetailPresenterFactory presenterFactoryProvider;

    private Provider<DrugQuestionDetailContract.Presenter> presenterProvider;

    private DetailSubcomponentImpl(DetailSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DetailSubcomponentBuilder builder) {
      this.presenterFactoryProvider =
          DrugQuestionDetailPresenterFactory.create(
              StoreComponentImpl.this.contextProvider, StoreComponentImpl.this.storeServiceProvider);
      this.presenterProvider =
          DoubleCheck.provider((Provider) presenterFactoryProvider);
    }

    @Override
    public void inject(DrugQuestionDetailActivity activity) {
      injectDrugQuestionDetailActivity(activity);
    }

    private DrugQuestionDetailActivity injectDrugQuestionDetailActivity(
        DrugQuestionDetailActivity instance) {
      // presenterProvider.get() returns the memoized presenter, so injecting again through this
      // subcomponent passes the same presenter.
      DsfPresenterActivityInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the question payment screen. seedInstance rejects null, and build() rejects an
   * unseeded builder.
   */
  private final class PaySubcomponentBuilder
      extends DrugQuestionPayModule.DrugQuestionPaySubcomponent.Builder {
    private DrugQuestionPayActivity drugQuestionPayActivity;

    @Override
    public DrugQuestionPayModule.DrugQuestionPaySubcomponent build() {
      if (drugQuestionPayActivity == null) {
        throw new IllegalStateException(DrugQuestionPayActivity.class.getCanonicalName() + " must be set");
      }
      return new PaySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DrugQuestionPayActivity activity) {
      this.drugQuestionPayActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Presenter-only subcomponent for the payment screen, wired from the shared context and
   * StoreService providers.
   */
  private final class PaySubcomponentImpl
      implements DrugQuestionPayModule.DrugQuestionPaySubcomponent {
    private DrugQuestionPayPresenterFactory presenterFactoryProvider;

    private Provider<DrugQuestionPayContract.DrugQuestionPayPresenter> presenterProvider;

    private PaySubcomponentImpl(PaySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PaySubcomponentBuilder builder) {
      this.presenterFactoryProvider =
          DrugQuestionPayPresenterFactory.create(
              StoreComponentImpl.this.contextProvider, StoreComponentImpl.this.storeServiceProvider);
      this.presenterProvider =
          DoubleCheck.provider((Provider) presenterFactoryProvider);
    }

    @Override
    public void inject(DrugQuestionPayActivity activity) {
      injectDrugQuestionPayActivity(activity);
    }

    private DrugQuestionPayActivity injectDrugQuestionPayActivity(
        DrugQuestionPayActivity instance) {
      DsfPresenterActivityInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the question section screen, with the same contract as the other activity
   * builders.
   */
  private final class SectionSubcomponentBuilder
      extends DrugQuestionSectionModule.DrugQuestionSectionSubcomponent.Builder {
    private DrugQuestionSectionActivity drugQuestionSectionActivity;

    @Override
    public DrugQuestionSectionModule.DrugQuestionSectionSubcomponent build() {
      if (drugQuestionSectionActivity == null) {
        throw new IllegalStateException(DrugQuestionSectionActivity.class.getCanonicalName() + " must be set");
      }
      return new SectionSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DrugQuestionSectionActivity activity) {
      this.drugQuestionSectionActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Injects a single memoized section presenter built from the shared providers.
   */
  private final class SectionSubcomponentImpl
      implements DrugQuestionSectionModule.DrugQuestionSectionSubcomponent {
    private DrugQuestionSectionPresenterFactory presenterFactoryProvider;

    private Provider<DrugQuestionSectionContract.DrugQuestionSectionPresenter> presenterProvider;

    private SectionSubcomponentImpl(SectionSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SectionSubcomponentBuilder builder) {
      this.presenterFactoryProvider =
          DrugQuestionSectionPresenterFactory.create(
              StoreComponentImpl.this.contextProvider, StoreComponentImpl.this.storeServiceProvider);
      this.presenterProvider =
          DoubleCheck.provider((Provider) presenterFactoryProvider);
    }

    @Override
    public void inject(DrugQuestionSectionActivity activity) {
      injectDrugQuestionSectionActivity(activity);
    }

    private DrugQuestionSectionActivity injectDrugQuestionSectionActivity(
        DrugQuestionSectionActivity instance) {
      DsfPresenterActivityInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for DrugSelectActivity, with the same seed-then-build contract.
   */
  private final class DrugSelectSubcomponentBuilder extends DrugSelectModule.DrugSelectSubcomponent.Builder {
    private DrugSelectActivity drugSelectActivity;

    @Override
    public DrugSelectModule.DrugSelectSubcomponent build() {
      if (drugSelectActivity == null) {
        throw new IllegalStateException(DrugSelectActivity.class.getCanonicalName() + " must be set");
      }
      return new DrugSelectSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DrugSelectActivity activity) {
      this.drugSelectActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Presenter-only subcomponent: DrugSelectPresenterFactory receives the shared providers, and
   * DoubleCheck keeps one presenter.
   */
  private final class DrugSelectSubcomponentImpl implements DrugSelectModule.DrugSelectSubcomponent {
    private DrugSelectPresenterFactory presenterFactoryProvider;

    private Provider<DrugSelectContract.DrugSelectPresenter> presenterProvider;

    private DrugSelectSubcomponentImpl(DrugSelectSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DrugSelectSubcomponentBuilder builder) {
      this.presenterFactoryProvider =
          DrugSelectPresenterFactory.create(
              StoreComponentImpl.this.contextProvider, StoreComponentImpl.this.storeServiceProvider);
      this.presenterProvider =
          DoubleCheck.provider((Provider) presenterFactoryProvider);
    }

    @Override
    public void inject(DrugSelectActivity activity) {
      injectDrugSelectActivity(activity);
    }

    private DrugSelectActivity injectDrugSelectActivity(DrugSelectActivity instance) {
      DsfPresenterActivityInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the question welcome screen.
   */
  private final class WelcomeSubcomponentBuilder
      extends DrugQuestionWelcomeModule.DrugQuestionWelcomeSubcomponent.Builder {
    private DrugQuestionWelcomeActivity drugQuestionWelcomeActivity;

    @Override
    public DrugQuestionWelcomeModule.DrugQuestionWelcomeSubcomponent build() {
      if (drugQuestionWelcomeActivity == null) {
        throw new IllegalStateException(DrugQuestionWelcomeActivity.class.getCanonicalName() + " must be set");
      }
      return new WelcomeSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DrugQuestionWelcomeActivity activity) {
      this.drugQuestionWelcomeActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Same wiring as the other presenter-only subcomponents; only the factory and the presenter
   * interface differ.
   */
  private final class WelcomeSubcomponentImpl
      implements DrugQuestionWelcomeModule.DrugQuestionWelcomeSubcomponent {
    private DrugQuestionWelcomePresenterFactory presenterFactoryProvider;

    private Provider<DrugQuestionWelcomeContract.DrugQuestionWelcomeContractPresenter> presenterProvider;

    private WelcomeSubcomponentImpl(WelcomeSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final WelcomeSubcomponentBuilder builder) {
      this.presenterFactoryProvider =
          DrugQuestionWelcomePresenterFactory.create(
              StoreComponentImpl.this.contextProvider, StoreComponentImpl.this.storeServiceProvider);
      this.presenterProvider =
          DoubleCheck.provider((Provider) presenterFactoryProvider);
    }

    @Override
    public void inject(DrugQuestionWelcomeActivity activity) {
      injectDrugQuestionWelcomeActivity(activity);
    }

    private DrugQuestionWelcomeActivity injectDrugQuestionWelcomeActivity(
        DrugQuestionWelcomeActivity instance) {
      DsfPresenterActivityInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the order detail screen. The seeded activity only has to be non-null for build()
   * to succeed.
   */
  private final class OrderDetailSubcomponentBuilder extends OrderDetailModule.OrderDetailSubcomponent.Builder {
    private OrderDetailActivity orderDetailActivity;

    @Override
    public OrderDetailModule.OrderDetailSubcomponent build() {
      if (orderDetailActivity == null) {
        throw new IllegalStateException(OrderDetailActivity.class.getCanonicalName() + " must be set");
      }
      return new OrderDetailSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(OrderDetailActivity activity) {
      this.orderDetailActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Presenter-only subcomponent: the order detail presenter is created from the shared context and
   * StoreService providers and memoized.
   */
  private final class OrderDetailSubcomponentImpl implements OrderDetailModule.OrderDetailSubcomponent {
    private OrderDetailPresenterFactory presenterFactoryProvider;

    private Provider<OrderDetailContract.OrderDetailPresenter> presenterProvider;

    private OrderDetailSubcomponentImpl(OrderDetailSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final OrderDetailSubcomponentBuilder builder) {
      this.presenterFactoryProvider =
          OrderDetailPresenterFactory.create(
              StoreComponentImpl.this.contextProvider, StoreComponentImpl.this.storeServiceProvider);
      this.presenterProvider =
          DoubleCheck.provider((Provider) presenterFactoryProvider);
    }

    @Override
    public void inject(OrderDetailActivity activity) {
      injectOrderDetailActivity(activity);
    }

    private OrderDetailActivity injectOrderDetailActivity(OrderDetailActivity instance) {
      DsfPresenterActivityInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the address list screen.
   */
  private final class AddressListSubcomponentBuilder
      extends AddressListModule.AddressListSubcomponent.Builder {
    private AddressListActivity addressListActivity;

    @Override
    public AddressListModule.AddressListSubcomponent build() {
      if (addressListActivity == null) {
        throw new IllegalStateException(AddressListActivity.class.getCanonicalName() + " must be set");
      }
      return new AddressListSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AddressListActivity activity) {
      this.addressListActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Presenter-only subcomponent built on AddressPresenterFactory.
   */
  private final class AddressListSubcomponentImpl
      implements AddressListModule.AddressListSubcomponent {
    private AddressPresenterFactory presenterFactoryProvider;

    private Provider<AddressListContract.AddressListPresenter> presenterProvider;

    private AddressListSubcomponentImpl(AddressListSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AddressListSubcomponentBuilder builder) {
      this.presenterFactoryProvider =
          AddressPresenterFactory.create(
              StoreComponentImpl.this.contextProvider, StoreComponentImpl.this.storeServiceProvider);
      this.presenterProvider =
          DoubleCheck.provider((Provider) presenterFactoryProvider);
    }

    @Override
    public void inject(AddressListActivity activity) {
      injectAddressListActivity(activity);
    }

    private AddressListActivity injectAddressListActivity(AddressListActivity instance) {
      DsfPresenterActivityInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the express screen.
   */
  private final class ExpressSubcomponentBuilder extends ExpressModule.ExpressSubcomponent.Builder {
    private ExpressActivity expressActivity;

    @Override
    public ExpressModule.ExpressSubcomponent build() {
      if (expressActivity == null) {
        throw new IllegalStateException(ExpressActivity.class.getCanonicalName() + " must be set");
      }
      return new ExpressSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ExpressActivity activity) {
      this.expressActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Same wiring as the others, except that the presenter factory comes from
   * ExpressPresenterFactory.createFactory instead of create, and the field is named
   * createFactoryProvider.
   */
  private final class ExpressSubcomponentImpl implements ExpressModule.ExpressSubcomponent {
    private ExpressPresenterFactory createFactoryProvider;

    private Provider<ExpressContract.ExpressPresenter> presenterProvider;

    private ExpressSubcomponentImpl(ExpressSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ExpressSubcomponentBuilder builder) {
      this.createFactoryProvider =
          ExpressPresenterFactory.createFactory(
              StoreComponentImpl.this.contextProvider, StoreComponentImpl.this.storeServiceProvider);
      this.presenterProvider =
          DoubleCheck.provider((Provider) createFactoryProvider);
    }

    @Override
    public void inject(ExpressActivity activity) {
      injectExpressActivity(activity);
    }

    private ExpressActivity injectExpressActivity(ExpressActivity instance) {
      DsfPresenterActivityInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the prescription drug screen.
   */
  private final class PrescriptionSubcomponentBuilder
      extends PrescriptionDrugModule.PrescriptionDrugSubcomponent.Builder {
    private PrescriptionDrugActivity prescriptionDrugActivity;

    @Override
    public PrescriptionDrugModule.PrescriptionDrugSubcomponent build() {
      if (prescriptionDrugActivity == null) {
        throw new IllegalStateException(PrescriptionDrugActivity.class.getCanonicalName() + " must be set");
      }
      return new PrescriptionSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PrescriptionDrugActivity activity) {
      this.prescriptionDrugActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Presenter-only subcomponent built on PrescriptionPresenterFactory.
   */
  private final class PrescriptionSubcomponentImpl
      implements PrescriptionDrugModule.PrescriptionDrugSubcomponent {
    private PrescriptionPresenterFactory presenterFactoryProvider;

    private Provider<PrescriptionContract.Presenter> presenterProvider;

    private PrescriptionSubcomponentImpl(PrescriptionSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PrescriptionSubcomponentBuilder builder) {
      this.presenterFactoryProvider =
          PrescriptionPresenterFactory.create(
              StoreComponentImpl.this.contextProvider, StoreComponentImpl.this.storeServiceProvider);
      this.presenterProvider =
          DoubleCheck.provider((Provider) presenterFactoryProvider);
    }

    @Override
    public void inject(PrescriptionDrugActivity activity) {
      injectPrescriptionDrugActivity(activity);
    }

    private PrescriptionDrugActivity injectPrescriptionDrugActivity(
        PrescriptionDrugActivity instance) {
      DsfPresenterActivityInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the address edit screen.
   */
  private final class AddressEditSubcomponentBuilder
      extends AddressEditModule.AddressEditSubcomponent.Builder {
    private AddressEditActivity addressEditActivity;

    @Override
    public AddressEditModule.AddressEditSubcomponent build() {
      if (addressEditActivity == null) {
        throw new IllegalStateException(AddressEditActivity.class.getCanonicalName() + " must be set");
      }
      return new AddressEditSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AddressEditActivity activity) {
      this.addressEditActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Presenter-only subcomponent built on AddressEditPresenterFactory. It is separate from the
   * address list subcomponent, so the two screens do not share a presenter.
   */
  private final class AddressEditSubcomponentImpl
      implements AddressEditModule.AddressEditSubcomponent {
    private AddressEditPresenterFactory presenterFactoryProvider;

    private Provider<AddressEditContract.AddressEditPresenter> presenterProvider;

    private AddressEditSubcomponentImpl(AddressEditSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AddressEditSubcomponentBuilder builder) {
      this.presenterFactoryProvider =
          AddressEditPresenterFactory.create(
              StoreComponentImpl.this.contextProvider, StoreComponentImpl.this.storeServiceProvider);
      this.presenterProvider =
          DoubleCheck.provider((Provider) presenterFactoryProvider);
    }

    @Override
    public void inject(AddressEditActivity activity) {
      injectAddressEditActivity(activity);
    }

    private AddressEditActivity injectAddressEditActivity(AddressEditActivity instance) {
      DsfPresenterActivityInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the order list fragment. Unlike the presenter-only screens, the seeded fragment is
   * used afterwards as the source of the order state.
   */
  private final class OrderCenterSubcomponentBuilder
      extends OrderCenterModule.OrderCenterSubcomponent.Builder {
    private OrderListFragment orderListFragment;

    @Override
    public OrderCenterModule.OrderCenterSubcomponent build() {
      if (orderListFragment == null) {
        throw new IllegalStateException(OrderListFragment.class.getCanonicalName() + " must be set");
      }
      return new OrderCenterSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(OrderListFragment fragment) {
      this.orderListFragment = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Fragment subcomponent that derives an order state string from the fragment. It feeds that
   * string to both the presenter factory and the fragment, besides the flag and presenter the
   * other fragment subcomponents inject.
   */
  private final class OrderCenterSubcomponentImpl
      implements OrderCenterModule.OrderCenterSubcomponent {
    private OrderListPresenterFactory presenterFactoryProvider;

    private Provider<OrderListContract.Presenter> presenterProvider;

    private Provider<OrderListFragment> orderListFragmentProvider;

    /**
     * Memoized, so the presenter factory and the fragment's orderState field see one and the same
     * String.
     */
    private Provider<String> orderStateProvider;

    private OrderCenterSubcomponentImpl(OrderCenterSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final OrderCenterSubcomponentBuilder builder) {
      // The order here differs from the other subcomponents. The fragment and order state
      // providers must exist before OrderListPresenterFactory.create, which takes
      // orderStateProvider as its third input; assigning them later would hand it null.
      this.orderListFragmentProvider = InstanceFactory.create(builder.orderListFragment);
      // OrderStateFactory reads from the fragment provider, and DoubleCheck makes that read happen
      // at most once.
      this.orderStateProvider =
          DoubleCheck.provider(OrderStateFactory.create(orderListFragmentProvider));
      this.presenterFactoryProvider =
          OrderListPresenterFactory.create(
              StoreComponentImpl.this.contextProvider,
              StoreComponentImpl.this.storeServiceProvider,
              orderStateProvider);
      // Memoizes the list presenter for this subcomponent, as in the activity subcomponents.
      this.presenterProvider =
          DoubleCheck.provider(presenterFactoryProvider);
    }

    @Override
    public void inject(OrderListFragment fragment) {
      injectOrderListFragment(fragment);
    }

    /**
     * Injection order: the flag from the core component, then the presenter, then the order state.
     */
    private OrderListFragment injectOrderListFragment(OrderListFragment instance) {
      // dsmInjectFlag() is fetched from the core component on every injection, not cached here. A
      // null result throws NullPointerException with the component-method message.
      DsfCompositeFragmentInjector.injectFlag(
          instance,
          Preconditions.checkNotNull(
              StoreComponentImpl.this.coreComponent.dsmInjectFlag(),
              "Cannot return null from a non-@Nullable component method"));
      DsfPresenterFragmentInjector.injectPresenter(instance, presenterProvider.get());
      // Sets the same memoized order state that was passed into the presenter factory.
      OrderListFragment_MembersInjector.injectOrderState(
          instance, orderStateProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the drug selection list fragment, with the same seed-then-build contract as the
   * activity builders.
   */
  private final class SelectListSubcomponentBuilder
      extends DrugSelectListModule.DrugSelectListSubcomponent.Builder {
    private DrugSelectListFragment drugSelectListFragment;

    @Override
    public DrugSelectListModule.DrugSelectListSubcomponent build() {
      if (drugSelectListFragment == null) {
        throw new IllegalStateException(DrugSelectListFragment.class.getCanonicalName() + " must be set");
      }
      return new SelectListSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DrugSelectListFragment fragment) {
      this.drugSelectListFragment = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Fragment subcomponent without extra values: the flag plus one memoized presenter.
   */
  private final class SelectListSubcomponentImpl
      implements DrugSelectListModule.DrugSelectListSubcomponent {
    private DrugSelectListPresenterFactory presenterFactoryProvider;

    private Provider<DrugSelectListContract.DrugSelectListPresenter> presenterProvider;

    private SelectListSubcomponentImpl(SelectListSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SelectListSubcomponentBuilder builder) {
      this.presenterFactoryProvider =
          DrugSelectListPresenterFactory.create(
              StoreComponentImpl.this.contextProvider, StoreComponentImpl.this.storeServiceProvider);
      this.presenterProvider =
          DoubleCheck.provider((Provider) presenterFactoryProvider);
    }

    @Override
    public void inject(DrugSelectListFragment fragment) {
      injectDrugSelectListFragment(fragment);
    }

    private DrugSelectListFragment injectDrugSelectListFragment(DrugSelectListFragment instance) {
      // Same flag injection as in the order list subcomponent. All four fragment subcomponents
      // inject the flag before the presenter.
      DsfCompositeFragmentInjector.injectFlag(
          instance,
          Preconditions.checkNotNull(
              StoreComponentImpl.this.coreComponent.dsmInjectFlag(),
              "Cannot return null from a non-@Nullable component method"));
      DsfPresenterFragmentInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder seeded with DrugSearchResultFragment, reached through the drugSearchBuilderProvider
   * entry of the fragment map.
   */
  private final class DrugSearchSubcomponentBuilder
      extends DrugSearchModule.DrugSearchSubcomponent.Builder {
    private DrugSearchResultFragment drugSearchResultFragment;

    @Override
    public DrugSearchModule.DrugSearchSubcomponent build() {
      if (drugSearchResultFragment == null) {
        throw new IllegalStateException(DrugSearchResultFragment.class.getCanonicalName() + " must be set");
      }
      return new DrugSearchSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DrugSearchResultFragment fragment) {
      this.drugSearchResultFragment = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Presenter comes from GoodsSearchPresenter_Factory and is memoized per subcomponent.
   */
  private final class DrugSearchSubcomponentImpl
      implements DrugSearchModule.DrugSearchSubcomponent {
    /**
     * Typed as the factory class, so initialize() passes it to DoubleCheck with a raw cast that
     * adapts it to the search contract presenter.
     */
    private GoodsSearchPresenter_Factory presenterFactoryProvider;

    private Provider<DrugSearchContract.Presenter> presenterProvider;

    private DrugSearchSubcomponentImpl(DrugSearchSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DrugSearchSubcomponentBuilder builder) {
      this.presenterFactoryProvider =
          GoodsSearchPresenter_Factory.create(
              StoreComponentImpl.this.contextProvider, StoreComponentImpl.this.storeServiceProvider);
      this.presenterProvider =
          DoubleCheck.provider((Provider) presenterFactoryProvider);
    }

    @Override
    public void inject(DrugSearchResultFragment fragment) {
      injectDrugSearchResultFragment(fragment);
    }

    /**
     * Flag, then presenter: the same fragment order as the list subcomponents.
     */
    private DrugSearchResultFragment injectDrugSearchResultFragment(
        DrugSearchResultFragment instance) {
      DsfCompositeFragmentInjector.injectFlag(
          instance,
          Preconditions.checkNotNull(
              StoreComponentImpl.this.coreComponent.dsmInjectFlag(),
              "Cannot return null from a non-@Nullable component method"));
      DsfPresenterFragmentInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder seeded with SearchTipsFragment. It is returned by drugSearchResultBuilderProvider and
   * registered for SearchTipsFragment in fragmentInjectorMap().
   */
  private final class SearchFragmentSubcomponentBuilder
      extends DrugSearchResultModule.DrugSearchResultSubcomponent.Builder {
    private SearchTipsFragment searchTipsFragment;

    @Override
    public DrugSearchResultModule.DrugSearchResultSubcomponent build() {
      if (searchTipsFragment == null) {
        throw new IllegalStateException(SearchTipsFragment.class.getCanonicalName() + " must be set");
      }
      return new SearchFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SearchTipsFragment fragment) {
      this.searchTipsFragment = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Presenter comes from DrugNameSearchPresenter_Factory and is memoized per subcomponent.
   */
  private final class SearchFragmentSubcomponentImpl
      implements DrugSearchResultModule.DrugSearchResultSubcomponent {
    /**
     * The tips fragment gets a drug name search presenter, built from the same shared context and
     * StoreService providers.
     */
    private DrugNameSearchPresenter_Factory presenterFactoryProvider;

    private Provider<DrugNameSearchContract.Presenter> presenterProvider;

    private SearchFragmentSubcomponentImpl(SearchFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SearchFragmentSubcomponentBuilder builder) {
      this.presenterFactoryProvider =
          DrugNameSearchPresenter_Factory.create(
              StoreComponentImpl.this.contextProvider, StoreComponentImpl.this.storeServiceProvider);
      this.presenterProvider =
          DoubleCheck.provider((Provider) presenterFactoryProvider);
    }

    @Override
    public void inject(SearchTipsFragment fragment) {
      injectSearchTipsFragment(fragment);
    }

    /**
     * Injects the flag and then the memoized name search presenter into the tips fragment.
     */
    private SearchTipsFragment injectSearchTipsFragment(SearchTipsFragment instance) {
      DsfCompositeFragmentInjector.injectFlag(
          instance,
          Preconditions.checkNotNull(
              StoreComponentImpl.this.coreComponent.dsmInjectFlag(),
              "Cannot return null from a non-@Nullable component method"));
      DsfPresenterFragmentInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Collects the inputs for StoreComponentImpl. Only coreComponent has a setter in this class, so
   * build() always creates the two modules.
   */
  public static final class Builder {
    private StoreNetworkModule storeNetworkModule;

    private StoreApiModule storeApiModule;

    private DsmCoreComponent coreComponent;

    private Builder() {}

    /**
     * Returns the interface type, so callers cannot reach the inner providers. It may be called
     * more than once. Each call creates a new component with its own memoized Retrofit and
     * StoreService, while reusing the same module and core component objects.
     */
    public StoreCommonComponent build() {
      // Default modules are created here. The null checks matter only for the first build(); after
      // it the fields keep the modules it created.
      if (storeNetworkModule == null) {
        this.storeNetworkModule = new StoreNetworkModule();
      }
      if (storeApiModule == null) {
        this.storeApiModule = new StoreApiModule();
      }
      // The core component has no default: it supplies the context, HTTP client, call adapter
      // factory and injection flag. Building without it fails fast with IllegalStateException.
      if (coreComponent == null) {
        throw new IllegalStateException(DsmCoreComponent.class.getCanonicalName() + " must be set");
      }
      return new StoreComponentImpl(this);
    }

    /**
     * Null is rejected immediately with NullPointerException. Returns this for chaining, as in
     * builder().coreComponent(core).build().
     */
    public Builder coreComponent(DsmCoreComponent value) {
      this.coreComponent = Preconditions.checkNotNull(value);
      return this;
    }
  }

  /**
   * Adapts the core component's context() to a Provider. Each get() calls it fresh; nothing is
   * cached.
   */
  private static class ContextProvider implements Provider<Context> {
    private final DsmCoreComponent coreComponent;

    ContextProvider(DsmCoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Context get() {
      // A null context from the core component fails here with NullPointerException carrying the
      // message, at the moment a presenter factory asks for it.
      return Preconditions.checkNotNull(coreComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapts the core component's okHttpClient() to a Provider for the Retrofit factory.
   */
  private static class OkHttpClientProvider implements Provider<OkHttpClient> {
    private final DsmCoreComponent coreComponent;

    OkHttpClientProvider(DsmCoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public OkHttpClient get() {
      // A null client from the core component surfaces here as NullPointerException when this
      // provider is asked, with the component-method message.
      return Preconditions.checkNotNull(coreComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapts the core component's factory() to the provider of the Retrofit call adapter factory.
   */
  private static class CallAdapterFactoryProvider implements Provider<CallAdapter.Factory> {
    private final DsmCoreComponent coreComponent;

    CallAdapterFactoryProvider(DsmCoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public CallAdapter.Factory get() {
      // Same null check as the other adapters; the value is read anew on each get().
      return Preconditions.checkNotNull(coreComponent.factory(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
